package sqltypes;

public abstract class SqlTypes
{
	/**
	 * Some runtimes ship without java.sql, so availability is checked once at class load.
	 */
	public static final boolean sqlAvailable = checkAvailability();

	private static boolean checkAvailability()
	{
		try { Class.forName( "java.sql.Date" ); return true; }
		catch( final java.lang.ClassNotFoundException ignored ) { return false; }
	}

	public static com.google.gson.TypeAdapterFactory dateAdapter, timeAdapter ;
	public static final com.google.gson.TypeAdapterFactory timestampAdapter ;

	static
	{
		// Without java.sql all three adapters stay null, and callers must check before use.
		if( sqlAvailable )
		{
			com.google.gson.reflect.TypeToken.get( java.sql.Date.class );
			com.google.gson.reflect.TypeToken.get( java.sql.Timestamp.class );

			dateAdapter = sqltypes.SqlDateTypeAdapter.sqlDateFactory ;
			timeAdapter = sqltypes.SqlDateTypeAdapter.timeFactory ;
			timestampAdapter = sqltypes.SqlDateTypeAdapter.timestampFactory ;
		}
		else
		{
			dateAdapter = null ;
			timeAdapter = null ;
			timestampAdapter = null ;
		}
	}
}
