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

	public static jsontypes.AdapterFactory dateAdapter, timeAdapter ;
	public static final jsontypes.AdapterFactory timestampAdapter ;

	static
	{
		// Without java.sql all three adapters stay null, and callers must check before use.
		if( sqlAvailable )
		{
			new jsontypes.TypeRef( java.sql.Date.class );
			new jsontypes.TypeRef( java.sql.Timestamp.class );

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
