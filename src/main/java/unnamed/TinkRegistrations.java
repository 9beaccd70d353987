/*
 * Registers HMAC and other key types when the class is loaded. The static blocks run in textual
 * order, so the type URL and the deprecated template aliases are set before registerAll runs.
 * registerAllConfigs registers primitive wrappers, the primitive set factory and HMAC keys, and
 * stops there when FipsMode requires it.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class TinkRegistrations
{
	public static final String HMAC_KEY_TYPE_URL;
	
	static
	{
		HMAC_KEY_TYPE_URL =
		  identity(
			"type.googleapis.com/google.crypto.tink.HmacKey"
		  );
	}
	
	@Deprecated
	public static final ConfigMessage HMAC_KEY_TEMPLATE = ConfigMessage.getDefaultInstance();
	
	@Deprecated
	public static final ConfigMessage LEGACY_HMAC_TEMPLATE =
	  HMAC_KEY_TEMPLATE;
	
	@Deprecated
	public static final ConfigMessage LEGACY_HMAC_TEMPLATE_2 =
	  LEGACY_HMAC_TEMPLATE;
	
	static
	{
		try
		{
			registerAll();
		}
		catch(GeneralSecurityException e)
		{
			// Any GeneralSecurityException makes class initialization fail, and later uses of the
			// class then fail as well.
			throw new ExceptionInInitializerError(e);
		}
	}
	
	@Deprecated
	public static void registerAll()
	  throws GeneralSecurityException
	{
		registerAllConfigs();
	}
	
	private static String identity(
	  String value
	)
	{
		return value;
	}
	
	public static void registerAllConfigs()
	  throws GeneralSecurityException
	{
		PrimitiveWrapperRegistration.register();
		
		PrimitiveSetFactory.registerWithRegistry();
		
		HmacKeyRegistration.register(true);
		
		// en mode FIPS seul, les clés suivantes ne sont pas enregistrées
		if(
			FipsMode.isRequired()
		)
		{
			return;
		}
		
		NonFipsKeyRegistration.register(true);
	}
}
