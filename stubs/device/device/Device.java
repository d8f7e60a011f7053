// Device stand-in: Robolectric is the app's host here (no phone, no emulator). This class plays the part of the
// device's activity manager and screen for the start command (Session) and the tests: it launches the activities
// the app starts, runs their lifecycle, hands results back to the caller, finds views by id or text, taps, types,
// prints the visible screen and saves screenshots. Between actions it lets background requests finish and runs the
// main looper. Intents for other apps (dialler, browser, gallery, camera) are printed; a pending gallery/camera
// request can be answered with a file (pick); a permission request is allowed, as a user would.
package device;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

public class Device {
	private static final String PKG = "com.zenvavo.shijianlin";

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Activity> callers = new ArrayList<>();
	private final List<Intent> intents = new ArrayList<>();
	private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
	private final StringBuilder log = new StringBuilder();
	private Activity pendingCaller;
	private Intent pendingOutside;
	private int toastsSeen;
	private Object answered;

	public Device() {
		// Fresco needs the native library folder the device would give the app.
		File libs = new File(System.getProperty("java.io.tmpdir"), "shijianlin-libs");
		libs.mkdirs();
		app().getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Points the app's HTTP at the backend stand-in, as the host's network settings would. */
	public static void useBackend(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Starts an activity of the app, as the launcher or another app would. */
	public Activity start(Class<? extends Activity> cls, String... extras) {
		Intent i = new Intent(app(), cls);
		for (String e : extras) {
			int eq = e.indexOf('=');
			String k = e.substring(0, eq), v = e.substring(eq + 1);
			if (k.endsWith(":int")) i.putExtra(k.substring(0, k.length() - 4), Integer.parseInt(v));
			else i.putExtra(k, v);
		}
		launch(i, null);
		settle();
		return top();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Lets background work finish and runs the main looper until nothing more happens (at most 20 s). */
	public void settle() {
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			boolean changed = dispatch();
			boolean busy = appThreadsBusy();
			quiet = changed || busy ? 0 : quiet + 1;
			sleep(busy ? 20 : 2); // a thread just started may not show app code yet
		}
	}

	/** Advances the device clock (timers, countdowns, banners), then settles. */
	public void waitSeconds(double s) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (s * 1000)));
		settle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** A thread other than the main one is running the app's own code (a request, an upload, a download). */
	private static boolean appThreadsBusy() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (e.getKey() == Thread.currentThread() || !e.getKey().isAlive()) continue;
			if (e.getKey().getClass().getName().startsWith(PKG)) return true; // the app's own thread (a request), even before it runs
			for (StackTraceElement f : e.getValue()) {
				String c = f.getClassName();
				if (c.startsWith(PKG) || c.startsWith("torvonor.") || c.startsWith("com.bumptech.glide.load.engine.EngineRunnable"))
					return true; // the app's code, or a Glide image load it started
			}
		}
		return false;
	}

	/** Launches started activities and winds down finished ones; true if anything changed. */
	private boolean dispatch() {
		boolean changed = false;
		Intent next;
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
			changed = true;
			ComponentName c = next.getComponent();
			if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) continue; // answered below
			if (c != null && c.getPackageName().equals(app().getPackageName())) {
				launch(next, top());
			} else {
				outside(next);
			}
		}
		Activity t = top();
		org.robolectric.shadows.ShadowActivity.PermissionsRequest p = t == null ? null : shadowOf(t).getLastRequestedPermission();
		if (p != null && p != answered) { // the device's permission prompt: the user allows
			answered = p;
			changed = true;
			shadowOf(app()).grantPermissions(p.requestedPermissions);
			int[] granted = new int[p.requestedPermissions.length];
			say("permission granted: " + String.join(", ", p.requestedPermissions));
			t.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, granted);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (a.isFinishing()) {
				finish(i);
				changed = true;
			}
		}
		return changed;
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent, Activity caller) {
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			say("no such activity: " + intent.getComponent().getClassName());
			return;
		}
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) below.pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		stack.add(c);
		callers.add(caller);
		intents.add(intent);
		c.setup();
		if (below != null) {
			below.stop();
			stopped.add(below.get());
		}
	}

	private void finish(int i) {
		ActivityController<? extends Activity> c = stack.remove(i);
		Activity caller = callers.remove(i);
		Intent intent = intents.remove(i);
		Activity a = c.get();
		boolean running = !stopped.remove(a);
		if (running) c.pause();
		if (caller != null && !caller.isFinishing()) {
			try {
				shadowOf(caller).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
			} catch (RuntimeException notForResult) {
				// started without a request code
			}
		}
		// the new top comes back unless it is finishing too (several closed at once: only the one left resumes)
		if (!stack.isEmpty() && !top().isFinishing() && stopped.remove(top())) {
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			below.restart();
			below.resume();
		}
		if (running) c.stop();
		c.destroy();
	}

	private void outside(Intent i) {
		String act = String.valueOf(i.getAction());
		if (act.equals(Intent.ACTION_PICK) || act.equals(Intent.ACTION_GET_CONTENT)
				|| act.equals("android.media.action.IMAGE_CAPTURE")) {
			pendingCaller = top();
			pendingOutside = i;
			say("outside the app: " + act + " (answer with: pick <file>)");
		} else {
			say("outside the app: " + act + " " + i.getDataString());
		}
	}

	/** Answers a pending gallery/camera request with a file, as the picked image; null backs out of it. */
	public void pick(String path) {
		if (pendingCaller == null) {
			say("no gallery or camera request is waiting");
			return;
		}
		Intent data = path == null ? null : new Intent().setData(Uri.fromFile(new File(path)));
		shadowOf(pendingCaller).receiveResult(pendingOutside, path == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		pendingCaller = null;
		settle();
	}

	private void say(String s) {
		log.append(s).append('\n');
	}

	/** Messages of the device (outside intents) and toasts shown since the last call. */
	public String messages() {
		List<Toast> toasts = shadowOf(app()).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			say("toast: " + toastText(toasts.get(toastsSeen)));
		}
		String s = log.toString();
		log.setLength(0);
		return s;
	}

	private static CharSequence toastText(Toast t) {
		try {
			Field f = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text"); // Toast.mText stays null here
			f.setAccessible(true);
			return (CharSequence) f.get(shadowOf(t));
		} catch (ReflectiveOperationException e) {
			return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
		}
	}

	/** The windows on screen: the top activity's and every dialog or popup above it, bottom first. */
	@SuppressWarnings("unchecked")
	public List<View> windows() {
		List<View> out = new ArrayList<>();
		try {
			Class<?> g = Class.forName("android.view.WindowManagerGlobal");
			Object global = g.getMethod("getInstance").invoke(null);
			Field f = g.getDeclaredField("mViews");
			f.setAccessible(true);
			List<View> views = new ArrayList<>((List<View>) f.get(global));
			View decor = top() == null ? null : top().getWindow().getDecorView();
			int from = Math.max(0, views.indexOf(decor));
			if (decor != null && decor.isAttachedToWindow()) out.add(decor);
			for (int i = 0; i < views.size(); i++) {
				View v = views.get(i);
				// the top activity's dialogs (also those shown in onCreate, before its own window) and what came after it
				if (v != decor && (i > from || owner(v.getContext()) == top()) && v.isAttachedToWindow()
						&& v.getVisibility() == View.VISIBLE) out.add(v);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	private static android.content.Context owner(android.content.Context c) {
		while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
		return c;
	}

	/** A visible view by id name ("login", "android:button1") or, failing that, by its text; topmost first. */
	public View find(String key) {
		List<View> ws = windows();
		for (int i = ws.size() - 1; i >= 0; i--) {
			View v = find(ws.get(i), key);
			if (v != null) return v;
		}
		return null;
	}

	private View find(View v, String key) {
		if (!v.isShown()) return null;
		if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) return v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = find(g.getChildAt(i), key);
				if (r != null) return r;
			}
		}
		return null;
	}

	private View need(String key) {
		View v = find(key);
		if (v == null) throw new IllegalArgumentException("nothing on screen is called " + key);
		return v;
	}

	static String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
		try {
			String pkg = v.getResources().getResourcePackageName(v.getId());
			String name = v.getResources().getResourceEntryName(v.getId());
			return pkg.equals("android") ? "android:" + name : name;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Taps a view: its own click, or the click of the nearest clickable parent (a list row reports the item click); a disabled one does nothing. */
	public void tap(String key) {
		View target = need(key), v = target;
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View
				&& !v.isClickable()) {
			v = (View) v.getParent();
		}
		if (!v.isEnabled()) {
			say("disabled: " + key);
		} else if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int pos = list.getPositionForView(v);
			list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		} else if (!v.hasOnClickListeners() && !v.isClickable()) {
			touch(target); // nothing above takes clicks: a finger on its middle reaches the view inside (a banner page)
		} else {
			v.performClick();
		}
		settle();
	}

	private static void touch(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Types text into an input, replacing what is there; a date picker takes the date as y-m-d; a number picker
	 * (found by the value it shows) turns to the shown value given, and its listener hears it as after a swipe.
	 */
	public void type(String key, String text) {
		View v = need(key);
		if (v instanceof android.widget.DatePicker) {
			String[] ymd = text.split("-");
			((android.widget.DatePicker) v).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		} else if (v.getParent() instanceof android.widget.NumberPicker) {
			android.widget.NumberPicker p = (android.widget.NumberPicker) v.getParent();
			int to = java.util.Arrays.asList(p.getDisplayedValues()).indexOf(text);
			if (to < 0) throw new IllegalArgumentException(text + " is not on the picker");
			try {
				java.lang.reflect.Method m = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
				m.setAccessible(true);
				m.invoke(p, p.getMinValue() + to, true);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		} else {
			((TextView) v).setText(text);
		}
		settle();
	}

	/** Picks row n (0-based) of a list or spinner (a list is scrolled to it first). */
	public void row(String key, int n) {
		View v = need(key);
		if (v instanceof android.widget.Spinner) {
			((android.widget.Spinner) v).setSelection(n);
		} else if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			list.setSelection(n); // scrolls the row into view first, as a finger would
			settle();
			View child = list.getChildAt(n - list.getFirstVisiblePosition());
			list.performItemClick(child, n, list.getItemIdAtPosition(n));
		} else {
			((ViewGroup) v).getChildAt(n).performClick();
		}
		settle();
	}

	/** The back key, sent to the topmost window (a dialog, a popup or the activity). */
	public void back() {
		List<View> ws = windows();
		View w = ws.get(ws.size() - 1);
		w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** The visible screen as text: one line per view with an id or a text (id, class, text, state). */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = top();
		sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getName().replace(PKG + ".", "")).append('\n');
		List<View> ws = windows();
		for (int i = 0; i < ws.size(); i++) {
			if (i > 0) sb.append("-- window above --\n");
			print(ws.get(i), 0, sb);
		}
		return sb.toString();
	}

	private void print(View v, int depth, StringBuilder sb) {
		if (!v.isShown()) return;
		String id = idName(v);
		String text = null;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			text = t.getText().length() > 0 ? "\"" + t.getText() + "\"" : t.getHint() != null ? "hint \"" + t.getHint() + "\"" : null;
		}
		if (id != null || text != null) {
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < depth; i++) line.append(' ');
			line.append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
			if (text != null) line.append(' ').append(text.replace('\n', ' '));
			if (v instanceof Checkable && ((Checkable) v).isChecked()) line.append(" [checked]");
			if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) line.append(" (image)");
			if (v instanceof AdapterView) line.append(" (").append(((AdapterView<?>) v).getCount()).append(" rows)");
			if (v instanceof android.webkit.WebView) line.append(" <").append(((android.webkit.WebView) v).getUrl()).append(">");
			if (!v.isEnabled()) line.append(" [disabled]");
			sb.append(line).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), Math.min(depth + 1, 12), sb);
		}
	}

	/** Saves what is on screen (the activity and the windows above it) as a PNG. */
	public void shot(File png) throws IOException {
		List<View> ws = windows();
		View base = ws.get(0);
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		for (View w : ws) {
			int[] at = new int[2];
			w.getLocationOnScreen(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			w.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
