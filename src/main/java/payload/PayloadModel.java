/*
 * Base payload that holds a sender and a JSON object and carries both across an Android Parcel.
 * init sets the sender and takes the JSON from the config's AbstractJson entry, or starts with an
 * empty object when there is no config or no such entry. writeToParcel writes the sender and then
 * the JSON as text, and the Parcel constructor reads them back in that same order.
 */
package payload;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The PayloadModel class contains the generic methods for all the SDK payloads
 * Each "type" of payload sent by the SDK is a PayloadModel
 * */

public class PayloadModel extends JsonResponse implements android.os.Parcelable
{
	public app.binding.AppContext sender ;

	public org.json.JSONObject json ;


	@Override
	public final app.binding.AppContext getSender()
	{
		return sender ;
	}

	@Override
	public void init(app.binding.AppContext sender, app.binding.ObjectFactoryConfig config )
	{
		this.sender = sender ;
		this.json = config != null && config.containsKey( "AbstractJson" )                         ?
							 (org.json.JSONObject)config.get( "AbstractJson" )                     :
				 	new org.json.JSONObject();
	}

	public static final android.os.Parcelable.Creator<payload.PayloadModel> CREATOR =
			new PayloadModelCreator() ;

	
	@Override
	public final org.json.JSONObject getJson()
	{
		return json;
	}

	@Override
	public int describeContents()
	{
		return 0 ;
	}

	@Override
	public void writeToParcel( android.os.Parcel out, int flags )
	{
		// This order must match the Parcel constructor, which reads the sender first and the
		// string second.
		out.writeParcelable( sender, flags );
		out.writeString( json.toString() );
	}

	public PayloadModel( android.os.Parcel in )
	{
		this.sender = in.readParcelable( payload.PayloadModel.class.getClassLoader() );
		String text = in.readString();
		JSONObject object;
		try {
			object = new JSONObject( text );
		} catch ( JSONException e ) {
			logging.Logger.warn( "ObjectFactory",
					"JSONException with msg = {" + e.getMessage() + "} for the key {" + text + "}" );
			// Text that cannot be parsed leaves json null instead of failing the read.
			object = null;
		}
		this.json = object;
	}

	public PayloadModel(){}


}
