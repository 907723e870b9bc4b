/*
 * Shares one process-wide reader for the sign-in shared preferences file. getInstance creates the
 * instance lazily under a static lock, builds it from the application context, and returns that
 * same instance on later calls. getValue reads a string under a separate lock owned by each
 * instance.
 */
package signin;

import com.google.android.gms.common.internal.Preconditions;

public final class SignInPrefs
{
	public static final java.util.concurrent.locks.ReentrantLock instanceLock = new java.util.concurrent.locks.ReentrantLock() ;
	public static SignInPrefs instance ;
	public static SignInPrefs getInstance( android.content.Context context )
  {
		Preconditions.checkNotNull( context );
		instanceLock.lock();
		try {
			if (instance == null) {
				instance = new SignInPrefs(context.getApplicationContext());
			}
			
			return instance;
		} finally {
			instanceLock.unlock();
		}
	}
	
	public final android.content.SharedPreferences prefs ;
	public final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock() ;
	
	public SignInPrefs( android.content.Context context )
   {
		prefs = context.getSharedPreferences( "com.google.android.gms.signin", android.content.Context.MODE_PRIVATE );
	}
	public final String getValue( String key )
   {
		lock.lock();
		try {
			// Returns null when the key is absent.
			return prefs.getString(key, null);
		} finally {
			lock.unlock();
		}
	}
}
