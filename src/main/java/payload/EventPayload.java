/*
 * Event payload whose init adds an empty eventData JSON object and an eventTime stamp in
 * milliseconds, and addEventField puts values into that object.
 */
package payload;

import org.json.JSONObject;

public final class EventPayload extends PayloadModel
{

	@Override
	public final void init(app.binding.AppContext sender, app.binding.ObjectFactoryConfig config )
	{
		super.init( sender, config );
		addField( new JSONObject(), "eventData" );
		addField( System.currentTimeMillis(), "eventTime" );
	}

	public final void addEventField( Object value, String key )
	{
		putValue( (org.json.JSONObject)getField( "eventData" ), sender, key, value );
	}


}
