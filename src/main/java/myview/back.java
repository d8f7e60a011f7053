/*
 * An empty Activity subclass with no behavior of its own.
 */
package myview;

import android.app.Activity;

public class back extends Activity{

}
