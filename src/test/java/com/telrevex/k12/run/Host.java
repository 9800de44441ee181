/*
 * Drives the app inside one Robolectric JVM as a phone and a user would. launch() resets the
 * shared server and the app's static singletons and starts the launcher activity. From then on,
 * each settle or waitFor repeats step(): sleep 20 ms, move the main looper on by as much, answer
 * downloads, record the newest toast, and let follow() turn started intents into activities and
 * finished activities into results and resumes. The activity stack, the toast log and the last
 * started activity are state these calls share, so a test works through one Host, starting with
 * launch(). find, click, item, type, pull and back act on the topmost showing window (popup, then
 * dialog, then top activity) and settle afterwards; screen() prints that view tree for failure
 * messages.
 */
package com.telrevex.k12.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ab.activity.ActivityManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telrevex.k12.realm.RealmManager;
import com.telrevex.k12.restapi.network.RestClient;
import com.telrevex.k12.server.K12Server;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of a phone, for the app under Robolectric: starts the launcher activity, follows
 * every activity the app starts (from an activity or the application context), hands results back,
 * drops finished activities, runs the main looper on a clock that moves with real time, fetches the
 * app's downloads ({@link Downloads}), and reads the screen (views with id names and texts, toasts,
 * dialogs, popup windows) for the start and the tests.
 */
public class Host {

    /**
     * Shared by every Host and test in the JVM, and created lazily under the class lock by
     * server().
     */
    private static K12Server server;

    /** Starts the server stand-in once per JVM and points the app at it (the k12.server setting). */
    public static synchronized K12Server server() {
        if (server == null) {
            server = K12Server.start(0);
            System.setProperty("k12.server", server.baseUrl());
            // The media setting drops one trailing slash: a base URL ending in "/" is stored
            // without it. The other two settings keep the slash.
            System.setProperty("k12.media", server.baseUrl().replaceAll("/$", ""));
            System.setProperty("k12.weixin", server.baseUrl());
        }
        return server;
    }

    /**
     * One activity on the host's stack. It holds the Robolectric controller, the request code the
     * activity was started with (-1 when no result is expected), and whether the host stopped it
     * to show another activity above it.
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Ordered bottom to top; the last entry is the screen the tests act on.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Every toast text noteToast has recorded, in order. toastsSeen is how far toasts() has read
     * into it.
     */
    private final List<String> toastLog = new ArrayList<>();
    /**
     * ShadowToast's shown count at the last noteToast, used to spot a new toast.
     */
    private int toastCount;
    private int toastsSeen;
    /**
     * The activity most recently built by start(). follow() reads its shadow to get the request
     * code of the next started intent.
     */
    private Activity last;
    /**
     * When true, log() prints starts, finishes, clicks and other actions to standard out.
     */
    public boolean verbose;

    /** Launches the app's launcher activity as a phone does and lets it settle. */
    public Host launch() {
        // All tests share one server, so its reset() is called before each launch.
        server().reset();
        // a new process: no client, store or activity stack kept from an earlier test's application
        clear(RestClient.class, "sApiService");
        clear(RealmManager.class, "sInstance");
        clear(ActivityManager.class, "instance");
        // Realm's static store list is emptied in place rather than set to null.
        try {
            Field store = Realm.class.getDeclaredField("store");
            store.setAccessible(true);
            ((List<?>) store.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity in the app's package that answers MAIN/LAUNCHER is started; if there
        // is none, get(0) throws. Request code -1 means no caller waits for its result.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        start(new Intent(main).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name), -1);
        settle(300);
        return this;
    }

    /** Turns the phone's network connection on or off, as the app's connection checks see it. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // On gives a connected Wi-Fi network info. Off sets the active network to null, which the
        // app's connection checks see as no connection.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Sets a static field to null so the next use rebuilds the singleton. A missing field is
     * reported as an IllegalStateException.
     */
    private static void clear(Class<?> cls, String field) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An intent with no component (caught as NullPointerException), or one naming a class the app
     * does not have, is only logged and dropped.
     */
    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException | NullPointerException e) {
            log("[app] not an activity of the app: " + intent);
            return;
        }
        log("[app] start " + cls.getSimpleName() + extras(intent));
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        // The current top is paused and stopped only if it is staying. A finishing top is left for
        // follow() to destroy.
        if (!stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).controller.pause().stop();
            stack.get(stack.size() - 1).stopped = true;
        }
        // The entry is pushed and recorded as last before setup(), so intents the new activity
        // starts in onCreate are read from its own shadow by the next follow().
        stack.add(new Entry(c, requestCode));
        last = c.get();
        // setup() runs create, start, postCreate, resume and visible, in that order.
        c.setup();
    }

    private static String extras(Intent intent) {
        // Logs only the extra keys, joined by commas (for example " id,type"); the values are not
        // printed.
        return intent.getExtras() == null ? "" : " " + String.join(",", intent.getExtras().keySet());
    }

    /** Runs the main looper for about ms milliseconds of real and app time, following the app. */
    public void settle(long ms) {
        // The do-while makes at least one step even when ms is 0. Each step sleeps 20 ms, so
        // settle(300) makes about 15 steps.
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Settles until the condition holds; fails after timeoutMs. */
    public void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before any step, so one that already holds returns at once. The
        // timeout is checked only between steps.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + screen());
            }
            step();
        }
    }

    private void step() {
        try {
            // The real sleep keeps wall time, which settle and waitFor measure, in pace with the
            // looper clock moved next.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Moves the main looper's clock 20 ms ahead and runs the tasks that fall due; idle() then
        // runs what those tasks posted for now.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // Downloads and toasts are checked after the looper work, so those it produced count in
        // this step. follow() runs last, so the starts and finishes it made are applied before the
        // next step.
        Downloads.run();
        noteToast();
        follow();
    }

    private void follow() {
        // Repeats until a whole pass changes nothing, because a finish can deliver a result or
        // resume an activity that then starts or finishes another.
        boolean changed = true;
        while (changed) {
            changed = false;
            // the instrumentation keeps every start twice: as a plain intent and with its request code
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                // Each plain intent is paired with the next for-result record of the last started
                // activity. When there is no such record, the start gets request code -1.
                ShadowActivity.IntentForResult next = shadowOf(last).getNextStartedActivityForResult();
                // Implicit intents have no activity to build here, so they are only logged.
                if (intent.getComponent() == null) {
                    log("[app] intent for the system: " + intent);
                } else {
                    start(intent, next != null ? next.requestCode : -1);
                }
                changed = true;
            }
            // Walks from top to bottom, so removing an entry does not shift the entries still to
            // be visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                Activity a = e.controller.get();
                if (a.isFinishing() || a.isDestroyed()) {
                    stack.remove(i);
                    log("[app] finish " + a.getClass().getSimpleName());
                    // An activity that called finish() is still alive, so it is taken through
                    // pause, stop and destroy. One that is already destroyed is just dropped.
                    if (!a.isDestroyed()) {
                        e.controller.pause().stop().destroy();
                    }
                    // The result goes to the entry just below. For example, with stack [A, B],
                    // when B was started for a result and finishes, A gets B's result code and
                    // data. The bottom entry delivers nothing.
                    if (e.requestCode >= 0 && i > 0) {
                        deliver(stack.get(i - 1).controller.get(), e.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    Entry under = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                    // The activity now on top is restarted and resumed only when the removed entry
                    // was the top (i now equals the size). This happens after the result is
                    // delivered, matching the phone's order of onActivityResult before onResume. A
                    // finish below the top resumes nothing.
                    if (i == stack.size() && under != null && under.stopped && !under.controller.get().isFinishing()) {
                        under.controller.restart().resume();
                        under.stopped = false;
                    }
                    changed = true;
                }
            }
        }
    }

    /**
     * onActivityResult is protected, so it is called by reflection; the call dispatches to the
     * caller's override.
     */
    private static void deliver(Activity caller, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(caller, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the stack is empty.
     */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * Fails with the screen dump when the top is not of the given class, including when the stack
     * is empty.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) {
            throw new AssertionError("expected " + cls.getSimpleName() + " on top\n" + screen());
        }
        return (T) a;
    }

    /** How many screens are open. */
    public int depth() {
        return stack.size();
    }

    public boolean hasActivities() {
        return !stack.isEmpty();
    }

    /**
     * The application's latest popup window, or null once it is no longer showing.
     */
    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /**
     * The window that actions and shots go to: a showing popup first, then the latest showing
     * dialog, then the top activity's decor view.
     */
    private View root() {
        if (popup() != null) {
            return popup().getContentView();
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            return d.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** Finds a shown view by its id name, else by its text. */
    public View find(String idOrText) {
        // Two full passes, so an id match anywhere wins over a text match. For example, a label
        // whose text equals another view's id name loses to that view.
        View v = find(root(), idOrText, true);
        if (v == null) {
            v = find(root(), idOrText, false);
        }
        if (v == null) {
            throw new AssertionError("no view '" + idOrText + "'\n" + screen());
        }
        return v;
    }

    /**
     * Searches depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * the text must equal the key exactly.
     */
    private static View find(View v, String key, boolean byId) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (byId ? key.equals(idName(v)) : v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key, byId);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps a view; a row of a list is tapped as the list's item. */
    public Host click(String idOrText) {
        View v = find(idOrText);
        log("[app] click " + idOrText);
        // A ViewPager's children are not in page order, so the child whose layout position equals
        // the current item is taken.
        if (v instanceof ViewPager) {
            // the page shown now
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pageOf(pager.getChildAt(i)) == pager.getCurrentItem()) {
                    v = pager.getChildAt(i);
                }
            }
        }
        View c = v;
        // Climbs to the nearest ancestor that is clickable or has a click listener, but stops at a
        // direct child of an AdapterView.
        while (!c.hasOnClickListeners() && !c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) {
            c = (View) c.getParent();
        }
        // A row with no listener of its own is tapped as the list's item, with its adapter
        // position and item id, which reaches the list's item-click listener. Any other view gets
        // performClick.
        if (!c.hasOnClickListeners() && c.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) c.getParent();
            int position = list.getPositionForView(c);
            list.performItemClick(c, position, list.getAdapter().getItemId(position));
        } else {
            c.performClick();
        }
        settle(200);
        return this;
    }

    /**
     * Reads the private position field of ViewPager.LayoutParams, the page index the pager gave
     * that child.
     */
    private static int pageOf(View child) {
        try {
            Field f = ViewPager.LayoutParams.class.getDeclaredField("position");
            f.setAccessible(true);
            return f.getInt(child.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the seed user in through the login screen: the one shown, else the me tab's. */
    public Host login() {
        // When the login screen is not on top, it is reached through the me tab and the head
        // photo.
        if (!top().getClass().getSimpleName().equals("LoginActivity")) {
            click("btn_me");
            click("iv_head_photo");
        }
        type("login_normal_login_etPhoneNum", "13800138000");
        type("login_normal_login_etPsw", "123456");
        // Kept before the tap so the wait can tell when this login screen has been destroyed.
        Activity login = top();
        click("login_normal_login_btnLogin");
        // Done when the login activity is destroyed and the top is not an activity named
        // LoadingDialog.
        waitFor("the login", 10000, () -> !stack.isEmpty() && login.isDestroyed() && !top().getClass().getSimpleName().equals("LoadingDialog"));
        return this;
    }

    /**
     * The view must be an EditText, or the cast fails; the text is replaced and the host then
     * settles 50 ms.
     */
    public Host type(String id, String text) {
        ((EditText) find(id)).setText(text);
        settle(50);
        return this;
    }

    /** Taps the row at a list's adapter position (rows the list adds, such as headers, count). */
    public Host item(String listId, int position) {
        View v = find(listId);
        // A container is searched depth-first for its first AdapterView or RecyclerView; if it
        // holds none, v becomes null.
        if (!(v instanceof AdapterView) && !(v instanceof RecyclerView)) {
            v = firstOf(v);
        }
        log("[app] item " + listId + " " + position);
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            // The row must be bound: the view holder is null for a position the RecyclerView has
            // not laid out.
            View row = rv.findViewHolderForAdapterPosition(position).itemView;
            // Taps the first view with a click listener inside the row, the row itself first; if
            // none has one, the row is tapped.
            View c = clickable(row);
            (c != null ? c : row).performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v;
            list.performItemClick(rowView(list, position), position, list.getAdapter().getItemId(position));
        }
        settle(200);
        return this;
    }

    private static View rowView(AdapterView<?> list, int position) {
        // Index among the shown children: with first visible 3, position 5 gives child 2. A row
        // that is off screen gets a fresh, unattached view from the adapter.
        int i = position - list.getFirstVisiblePosition();
        return i >= 0 && i < list.getChildCount() ? list.getChildAt(i) : list.getAdapter().getView(position, null, list);
    }

    /**
     * Depth-first: returns the view itself if it is a list, else its first list descendant, else
     * null.
     */
    private static View firstOf(View v) {
        if (v instanceof AdapterView || v instanceof RecyclerView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = firstOf(g.getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first: returns the first view with a click listener, the given view included, or null
     * when no view has one.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = clickable(g.getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * A finger drags the list down from its top, or up from its end, and lets go; waits until the
     * pull has ended (at once where the app sends nothing, as offline).
     * Meanwhile frames wait for the clock: unpaused, the spinner's frames run it ahead, and the loading
     * dialog's close (a second after the reply) comes before the dialog opens.
     */
    public Host pull(String id, boolean up) {
        log("[app] pull " + id + (up ? " up" : " down"));
        ShadowChoreographer.setPaused(true);
        PullToRefreshListView ptr = (PullToRefreshListView) find(id);
        ListView list = ptr.getRefreshableView();
        // Scrolls to one end so the gesture pulls: the second row from the end for an up pull, the
        // first row for a down pull. The 100 ms settle lays the list out.
        list.setSelection(up ? list.getCount() - 2 : 0);
        settle(100);
        // The finger starts at the centre and travels half the height, ending at the bottom edge
        // for a down pull or the top edge for an up pull. For example, a height of 640 gives dy of
        // 320.
        float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f, dy = (up ? -1 : 1) * ptr.getHeight() / 2f;
        List<PullToRefreshBase.State> states = new ArrayList<>();
        // Records every state the pull passes through; the listener is removed once the gesture is
        // done.
        ptr.setOnPullEventListener((view, state, direction) -> states.add(state));
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each a tenth of dy further; the release follows at 120 ms at the
        // full distance.
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        ptr.setOnPullEventListener(null);
        // A gesture that never reaches REFRESHING fails at once.
        if (!states.contains(PullToRefreshBase.State.REFRESHING)) {
            throw new AssertionError("the pull starts no load\n" + screen());
        }
        settle(100);
        // Waits until the pulled list's activity is on top again and its refresh has ended.
        waitFor("the page", 10000, () -> top() == ptr.getContext() && !ptr.isRefreshing());
        ShadowChoreographer.setPaused(false);
        return this;
    }

    /** Presses the Back key: the shown dialog gets it, else the top screen. */
    public Host back() {
        log("[app] back");
        // A showing popup takes Back first and is dismissed directly, with no key event.
        Dialog d = ShadowDialog.getLatestDialog();
        if (popup() != null) {
            popup().dismiss();
            settle(200);
            return this;
        }
        // Sends down and then up, each to the dialog while it still shows, else to the top
        // activity.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (d != null && d.isShowing()) {
                d.dispatchKeyEvent(key);
            } else {
                top().dispatchKeyEvent(key);
            }
        }
        settle(200);
        return this;
    }

    /** The texts shown now: the top screen (or its dialog), and the toasts shown since the last call. */
    public String screen() {
        // Each part is listed only when present: the top activity, then the latest dialog if it is
        // showing, then a showing popup.
        StringBuilder sb = new StringBuilder();
        if (top() != null) {
            sb.append("[screen] ").append(top().getClass().getSimpleName()).append('\n');
            dump(top().getWindow().getDecorView(), "  ", sb);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("[dialog]\n");
            dump(d.getWindow().getDecorView(), "  ", sb);
        }
        if (popup() != null) {
            sb.append("[popup]\n");
            dump(popup().getContentView(), "  ", sb);
        }
        return sb.toString();
    }

    /** Toasts shown since the last call, one a line. */
    public String toasts() {
        StringBuilder sb = new StringBuilder();
        // Returns only the entries after toastsSeen and then marks them all seen, so each toast is
        // returned by exactly one call.
        for (int i = toastsSeen; i < toastLog.size(); i++) {
            sb.append(toastLog.get(i)).append('\n');
        }
        toastsSeen = toastLog.size();
        return sb.toString();
    }

    /** Whether the app has toasted this text since it started. */
    public boolean toasted(String text) {
        // A toast shown since the last step is recorded first, so a toast from this moment counts.
        noteToast();
        return toastLog.contains(text);
    }

    private void noteToast() {
        // Only the latest toast's text is recorded when the count has risen. For example, two
        // toasts between checks (count 3 to 5) add one entry, the second text.
        if (ShadowToast.shownToastCount() > toastCount) {
            toastCount = ShadowToast.shownToastCount();
            toastLog.add(ShadowToast.getTextOfLatestToast());
        }
    }

    private static void dump(View v, String indent, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Views with neither an id name nor text print no line, and their children keep the same
        // indent, so unnamed wrappers add no depth. An AdapterView with an adapter also shows its
        // row count.
        if (!id.isEmpty() || !text.isEmpty()) {
            sb.append(indent).append(v.getClass().getSimpleName()).append(id.isEmpty() ? "" : " #" + id).append(text);
            if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
                sb.append(" (").append(((AdapterView<?>) v).getAdapter().getCount()).append(" rows)");
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), id.isEmpty() && text.isEmpty() ? indent : indent + "  ", sb);
            }
        }
    }

    private static String idName(View v) {
        // A view with no id (NO_ID is -1) gets an empty name.
        if (v.getId() <= 0) {
            return "";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Draws the shown screen into a PNG under the screenshots.dir setting. */
    public File shot(String name) throws Exception {
        View root = root();
        // The bitmap is at least 1×1, since Bitmap.createBitmap rejects a zero width or height, as
        // a view that is not laid out would give.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The folder is relative to the working directory unless screenshots.dir is set. A file of
        // the same name is overwritten.
        File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    private void log(String s) {
        if (verbose) {
            System.out.println(s);
        }
    }
}
