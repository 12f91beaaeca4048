package welritec.service.common;

import android.app.Activity;
import android.content.Context;

/**
 * Contract for the push plugin: init once with a context, then set the device's tags.
 */
public interface GDJpush {
	public void init(Context con);
	public void pushToDevice(Activity con, String tags);
}
