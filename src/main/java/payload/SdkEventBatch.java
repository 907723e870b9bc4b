/*
 * Batch payload whose init adds an empty events array, the merchant id read from app config, and a
 * fixed source value of APP_SDK.
 */
package payload;

import org.json.JSONArray;

public final class SdkEventBatch extends PayloadModel
{
	@Override
	public final void init(app.binding.AppContext sender, app.binding.ObjectFactoryConfig config )
	{
		super.init( sender, config );
		addField( new JSONArray(), "events" );
		addField( (String)app.binding.AppContext.getConfigValue( "com.phonepe.android.sdk.MerchantId" ), "merchantId" );
		addField( "APP_SDK", "source" );
	}
}
