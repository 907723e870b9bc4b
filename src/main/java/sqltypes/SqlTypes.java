/*
 * Detects at class load whether java.sql is present and, if so, exposes the three Gson adapter
 * factories for SQL dates, times and timestamps.
 */
package sqltypes;

public abstract class SqlTypes
{
	public static final boolean sqlAvailable = checkAvailability();

	private static boolean checkAvailability()
	{
		// Class.forName throws ClassNotFoundException when java.sql is missing, which sets
		// sqlAvailable to false.
		try { Class.forName( "java.sql.Date" ); return true; }
		catch( final java.lang.ClassNotFoundException ignored ) { return false; }
	}

	public static com.google.gson.TypeAdapterFactory dateFactory, timeFactory ;
	public static final com.google.gson.TypeAdapterFactory timestampFactory ;

	static
	{
		// Without java.sql all three factories stay null, and callers must check before use.
		if( sqlAvailable )
		{
			com.google.gson.reflect.TypeToken.get( java.sql.Date.class );
			com.google.gson.reflect.TypeToken.get( java.sql.Timestamp.class );

			dateFactory = sqltypes.SqlDateTypeAdapter.sqlDateFactory ;
			timeFactory = sqltypes.SqlDateTypeAdapter.timeFactory ;
			timestampFactory = sqltypes.SqlDateTypeAdapter.timestampFactory ;
		}
		else
		{
			dateFactory = null ;
			timeFactory = null ;
			timestampFactory = null ;
		}
	}
}
