package sqltypes;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

/**
 * Adapts {@link java.sql.Date sql Dates}, {@link java.sql.Time times} and
 * {@link java.sql.Timestamp timestamps}. Although this class appears
 * stateless, it is not. DateFormat captures its time zone and locale when it
 * is created, which gives this class state. DateFormat isn't thread safe either,
 * so this class has to synchronize its read and write methods.
 */
public final class SqlDateTypeAdapter extends TypeAdapter<Object>
{
	public final Object delegate ;
	// 0: java.sql.Date, 1: java.sql.Time, otherwise java.sql.Timestamp through the delegate adapter
	public final int kind ;

	/**
	 * Kind 1 formats times; every other kind, including 0, uses the date pattern.
	 */
	public SqlDateTypeAdapter( final int kind )
	{
		this.kind = kind;
		switch( kind )
		{
			// "hh" is 12-hour, so 15:07:09 is written as 03:07:09 PM; each format keeps the
			// default locale and time zone from construction.
			case 1		: this.delegate = new java.text.SimpleDateFormat( "hh:mm:ss a" ); break ;
			default		: this.delegate = new java.text.SimpleDateFormat( "MMM d, yyyy" );
		}
	} // <init>

	/**
	 * Kind is fixed at 2, so reads and writes go through the Timestamp path and the delegate
	 * adapter.
	 */
	public SqlDateTypeAdapter( final TypeAdapter delegate )
	{
		this.kind = 2 ;
		this.delegate = delegate;
	}

	@Override
	public final void write( final com.google.gson.stream.JsonWriter writer, final java.lang.Object value ) throws java.io.IOException
	{
		switch( this.kind )
		{
			case 0: this.writeDate( writer, value ); break ;
			case 1: this.writeTime( writer, value ); break ;
			// Any value that is not a Timestamp fails here with ClassCastException.
			default: ((TypeAdapter)this.delegate).write( writer, (java.sql.Timestamp)value );
		}
	} // write

	@Override
	public final java.lang.Object read( final com.google.gson.stream.JsonReader in ) throws java.io.IOException
	{
		return this.kind == 0   ?
					 this.readDate( in )    :
					 this.kind == 1      ?
					 this.readTime( in ) :
					 readSql( in );
	}

	private void writeDate( final com.google.gson.stream.JsonWriter writer, final Object value ) throws java.io.IOException
	{
		java.sql.Date date = (java.sql.Date)value;
		// Formatting is inside the lock because SimpleDateFormat is not thread safe; a null value
		// is written as null.
		synchronized( this ) { writer.value
				(date == null ? null : ((java.text.SimpleDateFormat)this.delegate).format( date ) ); }
	}

	private void writeTime( final com.google.gson.stream.JsonWriter writer, final Object value ) throws java.io.IOException
	{
		java.sql.Time time = (java.sql.Time)value;
		synchronized( this )
		{ writer.value
				(time == null ? null : ((java.text.SimpleDateFormat)this.delegate).format( time ) ); }
	}

	private java.lang.Object readDate( final com.google.gson.stream.JsonReader in ) throws java.io.IOException
	{
		synchronized( this )
		{
			// Peek, skip and parse all happen under the same lock; a ParseException is rethrown as
			// JsonSyntaxException.
			if( in.peek() == com.google.gson.stream.JsonToken.NULL ) { in.nextNull(); return null; }
			try { return new java.sql.Date
								( ((java.text.SimpleDateFormat)this.delegate).parse( in.nextString() ).getTime() ); }
			catch( java.text.ParseException parseEx )
			{ throw new JsonSyntaxException( parseEx ); }
		}
	}

	private java.lang.Object readTime( final com.google.gson.stream.JsonReader in ) throws java.io.IOException
	{
		synchronized( this )
		{
			// Same null handling and error wrapping as readDate, using the time pattern.
			if( in.peek() == com.google.gson.stream.JsonToken.NULL ) { in.nextNull(); return null; }
			try { return new java.sql.Time
								( ((java.text.SimpleDateFormat)this.delegate).parse( in.nextString() ).getTime() ); }
			catch( java.text.ParseException parseEx )
			{ throw new JsonSyntaxException( parseEx ); }
		}
	}

	private java.lang.Object readSql( final com.google.gson.stream.JsonReader in ) throws java.io.IOException
	{
		// Only the delegate's millisecond value is carried into the Timestamp; a null result stays
		// null.
		final java.util.Date date = (java.util.Date)((TypeAdapter)this.delegate).read( in );
		return date != null ? new java.sql.Timestamp( date.getTime() ) : null;
	}

	public static final com.google.gson.TypeAdapterFactory sqlDateFactory = new jsontypes.AdapterFactory( 3 );
	public static final com.google.gson.TypeAdapterFactory timeFactory = new jsontypes.AdapterFactory( 4 );
	public static final com.google.gson.TypeAdapterFactory timestampFactory = new jsontypes.AdapterFactory( 5 );

} // class
