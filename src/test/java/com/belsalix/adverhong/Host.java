package com.belsalix.adverhong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part of Android for the tests and the start: starts the activities the app asks for, hands results back
 * to the activity that asked for them, ends the ones that finish, and runs the main looper.
 */
public class Host {

	/**
	 * One launched activity, with the activity that started it and its request code. A request
	 * code of -1 means no result is expected.
	 */
	static class Screen {
		ActivityController<? extends Activity> controller;
		Activity parent;
		int requestCode = -1;
		boolean paused, stopped; // covered by another screen: paused, and stopped unless the one above floats
		final List<Runnable> results = new ArrayList<>(); // results wait until the screen resumes, as on Android
	}

	/*
	 * Tabs as Android has them (registered in robolectric.properties): Robolectric's own shadows of TabActivity,
	 * ActivityGroup, TabHost and TabSpec only record the tabs, without the content view TabActivity.getTabHost() sets
	 * (so the window's decor and a custom title are not installed in onCreate) and without starting a tab's activity
	 * through the LocalActivityManager. These shadows change nothing, so Android's own code runs.
	 */
	@Implements(android.app.ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity { }

	@Implements(android.app.TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup { }

	@Implements(android.widget.TabHost.class)
	public static class RealTabHost extends ShadowViewGroup { }

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class RealTabSpec { }

	// Launching a tab's activity asks whether its intent is for the SDK sandbox, which this host does not have
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Only an intent with the sandbox action counts, and a null intent never does, so
			// every tab intent takes the normal path.
			return intent != null && "android.app.sdksandbox.action.START_SANDBOXED_ACTIVITY".equals(intent.getAction());
		}
	}

	public final List<Screen> live = new ArrayList<>();
	public final List<String> shown = new ArrayList<>();
	public final List<Intent> outside = new ArrayList<>(); // intents for other apps (no component), e.g. the system's chooser
	private final boolean print;
	private Activity top;
	private Dialog lastDialog;

	public Host(boolean print) {
		this.print = print;
		// Statics are reset before any activity is built, so the app starts from its first-launch
		// state.
		newProcess();
		if (Boolean.getBoolean("hostlog")) { // the app's own log, which it writes only when debuggable
			org.robolectric.shadows.ShadowLog.stream = System.out;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
					RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.flags |= android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
		}
	}

	/**
	 * Each static field's value right after its class first loaded. This is null until the first
	 * Host is built.
	 */
	private static Map<Field, Object> processStart;

	// Each launch in a test is a new process on a device: the app's static fields start over as at the first launch
	@SuppressWarnings("deprecation")
	private static void newProcess() {
		try {
			for (Thread thread : Thread.getAllStackTraces().keySet()) { // the app's own threads end with the old process
				if (thread != Thread.currentThread() && thread.getClass().getName().startsWith("com.belsalix.")) thread.stop(); // e.g. a dialog's countdown
			}
			// The first Host records the values, and every later one restores them.
			if (processStart == null) {
				processStart = new HashMap<>();
				try (Stream<Path> files = Files.walk(Paths.get("target/classes"))) {
					for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
						// The class name comes from the path under target/classes and assumes '/'
						// as the separator. Nested classes keep their '$' names, which
						// Class.forName accepts.
						String name = Paths.get("target/classes").relativize(file).toString().replace('/', '.');
						name = name.substring(0, name.length() - ".class".length());
						// R classes and their nested ones hold resource ids and are left out.
						if (name.contains(".R$") || name.endsWith(".R")) continue;
						for (Field field : Class.forName(name).getDeclaredFields()) {
							int modifiers = field.getModifiers();
							// Final fields cannot be set, and instance and synthetic fields are
							// skipped.
							if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) continue;
							field.setAccessible(true);
							// Class.forName has run the class's static initializer, so this is the
							// value right after it.
							Object first = field.get(null);
							processStart.put(field, first instanceof Map ? new HashMap<>((Map<?, ?>) first) : first); // a copy: the app fills the map itself
						}
					}
				}
				return;
			}
			for (Map.Entry<Field, Object> entry : processStart.entrySet()) {
				Object value = entry.getValue();
				// Maps are copied again on each restore so one test's entries never reach the
				// next. Other objects are replaced by a new instance from their no-argument
				// constructor, which must exist. Strings, enums, arrays and java.lang values are
				// set back as the same object.
				if (value instanceof Map) value = new HashMap<>((Map<?, ?>) value);
				else if (value != null && !(value instanceof String || value instanceof Enum || value.getClass().isArray() || value.getClass().getName().startsWith("java.lang.")))
					value = value.getClass().getDeclaredConstructor().newInstance();
				entry.getKey().set(null, value);
			}
		} catch (Exception e) {
			// Any reflection failure ends the test at construction.
			throw new RuntimeException(e);
		}
	}

	public Host start(Intent intent) {
		startScreen(intent, null, -1);
		run(300);
		return this;
	}

	public static Intent launcher() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), CATIClient.class));
		return intent;
	}

	@SuppressWarnings("unchecked")
	private void startScreen(Intent intent, Activity parent, int requestCode) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			for (Screen screen : live) {
				Activity activity = screen.controller.get();
				// With REORDER_TO_FRONT or SINGLE_TOP, a live instance of the class is brought
				// forward with onNewIntent instead of a new one. This matches the first such
				// instance wherever it sits.
				if (activity.getClass() == cls && (intent.getFlags() & (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0) {
					// Only a different top is paused, and a screen already on top is not paused
					// for its own new intent.
					Screen below = activity == top ? null : pause(top);
					screen.controller.newIntent(intent);
					// The list's last entry is the top, so the screen moves to the end.
					live.remove(screen);
					live.add(screen);
					resume(screen);
					stop(below, activity);
					report(activity);
					return;
				}
			}
			Screen screen = new Screen();
			screen.parent = parent;
			screen.requestCode = requestCode;
			// The old top is paused before the new one's onCreate, the order Android keeps.
			Screen below = pause(top);
			live.add(screen);
			// setup() runs create, start, resume and makes the window visible.
			screen.controller = Robolectric.buildActivity(cls, intent).setup();
			top = screen.controller.get();
			stop(below, top);
			report(top);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	// A new screen over the top one: Android pauses the covered one first
	private Screen pause(Activity covered) {
		Screen below = null;
		for (Screen screen : live) {
			if (screen.controller.get() == covered) below = screen;
		}
		if (below == null || below.paused) return below;
		// The covered screen loses focus before its pause. A finishing one is left out.
		if (!covered.isFinishing()) covered.onWindowFocusChanged(false);
		below.paused = true;
		below.controller.pause();
		return below;
	}

	// ... and stops it once the new one is up, unless the new one's window floats or is translucent (e.g. a dialog theme)
	private static void stop(Screen below, Activity above) {
		if (below == null || below.stopped) return;
		for (int attr : new int[] { android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent }) {
			TypedArray style = above.getTheme().obtainStyledAttributes(new int[] { attr });
			boolean see = style.getBoolean(0, false);
			// The TypedArray goes back to the pool once read.
			style.recycle();
			if (see) return;
		}
		below.stopped = true;
		below.controller.stop();
	}

	// The screen is the top one again: restarted if it was stopped, its waiting results, then resumed
	private void resume(Screen screen) {
		top = screen.controller.get();
		// A finishing screen is not restarted or resumed. step() removes it.
		if (top.isFinishing()) return;
		if (screen.stopped) screen.controller.restart();
		screen.stopped = false;
		// Waiting results are delivered before onResume, as onActivityResult comes before it on
		// Android.
		for (Runnable result : screen.results) result.run();
		screen.results.clear();
		if (screen.paused && !top.isFinishing()) { // Android resumes no activity that finished meanwhile
			screen.controller.resume();
			screen.paused = false;
			top.onWindowFocusChanged(true);
		}
	}

	// Runs the app for about the given time, as Android would
	public Host run(long millis) {
		// Wall-clock time bounds the loop, and each round sleeps 10 ms for the app's threads and
		// advances the looper's clock 10 ms. run(300) is about 30 rounds, or fewer when steps are
		// slow.
		long end = System.currentTimeMillis() + millis;
		do {
			step();
			try { Thread.sleep(10); } catch (InterruptedException e) { }
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the device's clock goes on too
		} while (System.currentTimeMillis() < end);
		step();
		return this;
	}

	private void step() {
		// This is at most 20 rounds, since each may start or finish screens whose callbacks post
		// more. It stops at the first round that changes nothing.
		for (int round = 0; round < 20; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = false;
			// Intents started for a result are drained first, so each started intent below can be
			// matched to its request code by identity.
			List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
			ShadowActivity.IntentForResult forResult;
			while ((forResult = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
				forResults.add(forResult);
			}
			Intent started;
			while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (started.getComponent() == null) {
					outside.add(started);
					log("outside: " + started.getAction());
					continue;
				}
				int requestCode = -1;
				for (ShadowActivity.IntentForResult item : forResults) {
					if (item.intent == started) requestCode = item.requestCode;
				}
				// The new screen's parent is whatever is on top when its intent is seen.
				startScreen(started, top, requestCode);
				changed = true;
			}
			// This loops over a copy because live changes as screens are removed and resumed.
			for (Screen screen : new ArrayList<>(live)) {
				Activity activity = screen.controller.get();
				if (activity.isFinishing()) {
					live.remove(screen);
					for (Dialog shown : new ArrayList<>(ShadowDialog.getShownDialogs())) { // Android dismisses a closing activity's managed dialogs
						if (shown.getOwnerActivity() == activity && shown.isShowing()) shown.dismiss();
					}
					if (!screen.paused) screen.controller.pause();
					// A result goes back only if a request code was given and the caller is not
					// finishing.
					if (screen.parent != null && screen.requestCode >= 0 && !screen.parent.isFinishing()) {
						ShadowActivity result = shadowOf(activity);
						Runnable deliver = () -> shadowOf(screen.parent).callOnActivityResult(screen.requestCode, result.getResultCode(), result.getResultIntent());
						Screen to = null;
						for (Screen other : live) {
							if (other.controller.get() == screen.parent && other.paused) to = other;
						}
						// A running caller gets the result now. A paused one gets it when it
						// resumes.
						if (to == null) deliver.run();
						else to.results.add(deliver);
					}
					// When the top finished, the last live screen comes back before the finished
					// one is stopped and destroyed.
					if (activity == top) {
						top = null;
						if (!live.isEmpty()) resume(live.get(live.size() - 1));
					}
					if (!screen.stopped) screen.controller.stop();
					screen.controller.destroy();
					changed = true;
				}
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Each new showing dialog is logged once.
			if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
				lastDialog = dialog;
				log("dialog: " + texts(dialog.getWindow().getDecorView()));
			}
			if (!changed) return;
		}
	}

	private void report(Activity activity) {
		// Posted work runs first, so the logged texts are those the screen shows once laid out.
		shadowOf(Looper.getMainLooper()).idle();
		log("screen " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
	}

	private void log(String line) {
		shown.add(line);
		if (print) System.out.println(line);
	}

	public Activity top() {
		return top;
	}

	public boolean isLive(Class<? extends Activity> cls) {
		return find(cls) != null;
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T find(Class<T> cls) {
		for (Screen screen : live) {
			// This needs the exact class, and the oldest live instance wins.
			if (screen.controller.get().getClass() == cls) return (T) screen.controller.get();
		}
		return null;
	}

	// A configuration change, e.g. the device turned: Android destroys the screen and creates it again from its saved state
	@SuppressWarnings("unchecked")
	public <T extends Activity> T recreate(Class<T> cls) {
		for (Screen screen : live) {
			if (screen.controller.get().getClass() != cls) continue;
			boolean wasTop = screen.controller.get() == top;
			// The controller destroys the activity and builds a new one from its saved and
			// retained state.
			screen.controller.recreate();
			// The new Activity object replaces the old one as top.
			if (wasTop) top = screen.controller.get();
			run(300);
			return (T) screen.controller.get();
		}
		throw new AssertionError(cls.getSimpleName() + " is not up");
	}

	// Runs until a screen of the class is up, or fails after the timeout
	public <T extends Activity> T waitFor(Class<T> cls, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			T activity = find(cls);
			if (activity != null) return activity;
			run(50);
		}
		throw new AssertionError(cls.getSimpleName() + " never came up; shown: " + shown);
	}

	// Picks the item of the activity's options menu with the given title, as the window's menu panel does
	public static boolean menu(Activity activity, String title) {
		// A new RoboMenu is built and prepared on each call, so the items reflect the activity's
		// current state.
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(String.valueOf(item.getTitle()))) return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		}
		throw new AssertionError("no menu item " + title);
	}

	// The latest dialog still showing, or null
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is checked, so a dismissed latest one gives null even if an older
		// one still shows.
		return (dialog != null && dialog.isShowing()) ? dialog : null;
	}

	// The visible texts of a view tree, joined by " | "
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Hidden or gone subtrees and empty texts add nothing. Texts come in depth-first order.
		if (view == null || view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) out.append(out.length() > 0 ? " | " : "").append(text);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
		}
	}
}
