/*
 * Drives the notes tab end to end under Robolectric. Each test writes the guide-completed flag,
 * boots to MainActivity through AppBoot as a VIP or non-VIP user, taps the notes tab and waits for
 * the list to fill before it acts. Robolectric does not start activities from intents by itself,
 * so helpers take the next started intent from MainActivity, build NoteActivity from it and work
 * its views. Results are checked in two places: the NoteAdapter data and the Room database, which
 * is read off the main thread. Rows are read only after a fixed 1080x1920 measure and layout pass,
 * and tearDown closes the controller held in mainController.
 */
package com.tordabex.home.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.base.AppConfig;
import com.tordabex.home.MainActivity;
import com.tordabex.home.NoteActivity;
import com.tordabex.home.VipCenterActivity;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.adapter.NoteAdapter;
import com.tordabex.home.dao.PrivateNote;
import com.tordabex.home.dao.base.BaseRoomDatabase;
import com.location.appyincang64.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Notes jobs D1-D3, run from the app's start: the splash logs in against the backend stand-in and
 * opens MainActivity, whose notes tab (tab 2) hosts NoteFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesJobsTest {

    /**
     * Application context from Robolectric, used for the guide preferences and for opening the
     * Room database.
     */
    private Context app;
    /**
     * Set only by openNotesTab, so it stays null in a test that never opens the tab; tearDown
     * relies on that null check.
     */
    private ActivityController<MainActivity> mainController;
    /**
     * The running MainActivity taken from mainController; every helper that looks up views or
     * started intents reads from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // A fresh application per test, so preferences and the database written by one test do not
        // carry into the next.
        app = RuntimeEnvironment.getApplication();
    }

    /** The notes tab unregisters from EventBus when its screen goes, so no later test's tab shares its events. */
    @After
    public void tearDown() {
        // Skips the close when no test body booted the app, because AppBoot.close would otherwise
        // receive null.
        if (mainController != null) {
            AppBoot.close(mainController);
        }
    }

    /** The notes tab of MainActivity is tapped once the app has started. */
    private void openNotesTab(boolean vip, boolean guideDone) {
        // The flag is written before boot so the notes tab finds it when it first shows; false
        // lets the guide run, as in the guide test, and true skips it.
        app.getSharedPreferences("note_guide_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("note_guide_completed", guideDone).apply();
        // Boots through the splash and login with the given VIP state and keeps the controller so
        // later steps can pause, resume or close MainActivity.
        mainController = AppBoot.toMain(vip);
        main = mainController.get();
        main.findViewById(R.id.ll_tab_note).performClick();
        // Waits until the adapter exists and holds at least one row; the seeded default notes make
        // the count positive even before a test adds its own.
        Idle.until(() -> noteList().getAdapter() != null && noteList().getAdapter().getItemCount() > 0);
    }

    private RecyclerView noteList() {
        return main.findViewById(R.id.rv_note);
    }

    private List<PrivateNote> listed() {
        // The adapter data is in display order, so index 0 is the top row, which is where the
        // newest note goes.
        return ((NoteAdapter) noteList().getAdapter()).getData();
    }

    private Activity startedNoteActivity() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // the class check fails the test early if a tap opened the wrong screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the editor through create, start and resume, so its views are bound before
        // the test types into them.
        return Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
    }

    private void layout(View root) {
        // Exact specs force a full-screen size whatever the layout params ask for, so the
        // RecyclerView has room to lay out and bind its first rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private View row(int position) {
        // Holders exist only for rows bound during layout, so the whole window is laid out first;
        // without this pass findViewHolderForAdapterPosition returns null and the assertion fails.
        layout(noteList().getRootView());
        RecyclerView.ViewHolder holder = noteList().findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " bound", holder);
        return holder.itemView;
    }

    /** Taps "+" on the notes tab, types a note and saves it; waits until the list shows it on top. */
    private void createNote(String title, String content) {
        // The "+" button starts NoteActivity for a new note; startedNoteActivity picks up that
        // intent.
        main.findViewById(R.id.iv_add).performClick();
        Activity editor = startedNoteActivity();
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_content)).setText(content);
        editor.findViewById(R.id.tv_save).performClick();
        // The first wait makes sure the save has run and the editor is closing, and the second
        // waits for the list to refresh; it relies on the newest note sorting first.
        Idle.until(editor::isFinishing);
        Idle.until(() -> title.equals(listed().get(0).getTitle()));
    }

    /** Room refuses the main thread, so the stored notes are read on another one. */
    private List<PrivateNote> storedNotes() {
        try {
            // A new single-thread executor runs the DAO query, and get() blocks until the result
            // arrives, so callers see the database as it is at that moment.
            return Executors.newSingleThreadExecutor().submit(
                    () -> BaseRoomDatabase.getInstance(app).getPrivateNoteDao().getAll()).get();
        } catch (Exception e) {
            // Any failure, including an exception thrown by the query, becomes an AssertionError
            // with the cause attached, so the test fails instead of compiling around checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first stored note whose title matches, in getAll order, or null when none does;
     * the tests use null to prove a deletion.
     */
    private PrivateNote stored(String title) {
        for (PrivateNote note : storedNotes()) {
            if (title.equals(note.getTitle())) {
                return note;
            }
        }
        return null;
    }

    /** Finds the guide overlay (the NewbieGuide layout) under a view. */
    private static ViewGroup guideOverlay(View view) {
        // Matches on the class name string, so the test needs no compile-time access to the guide
        // library's class.
        if ("com.app.hubert.guide.core.GuideLayout".equals(view.getClass().getName())) {
            return (ViewGroup) view;
        }
        // Depth-first search in child order; the first matching overlay found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup found = guideOverlay(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the overlay over the middle of the highlighted view. */
    private static void tapThrough(ViewGroup overlay, View target) {
        // Window coordinates of the target and of the overlay, so the tap point can be made
        // relative to the overlay that receives it.
        int[] at = new int[2];
        int[] base = new int[2];
        target.getLocationInWindow(at);
        overlay.getLocationInWindow(base);
        // Centre of the target in overlay coordinates: a target at window x 900 with width 120,
        // over an overlay at x 0, gives 900 - 0 + 60 = 960.
        float x = at[0] - base[0] + target.getWidth() / 2f;
        float y = at[1] - base[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap; both go to the overlay, which is
        // the view that decides whether the highlighted area was hit.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void D1_notesTabListsSeededAndNewNotesNewestFirst_eyeHidesText() {
        // Non-VIP user with the guide already done, so no overlay covers the list.
        openNotesTab(false, true);
        // Default notes are seeded at start (English under the default locale).
        assertNotNull(stored("The Dragon and the Princess"));

        createNote("Shopping", "milk");
        createNote("Passwords", "bank 1234");

        // Passwords was saved after Shopping, so it must sort above it.
        assertEquals("Passwords", listed().get(0).getTitle());
        assertEquals("Shopping", listed().get(1).getTitle());
        // Strictly greater times show that the order comes from the save time.
        assertTrue(listed().get(0).getTime() > listed().get(1).getTime());
        // Before the eye is tapped, the row shows the note's body text as saved.
        assertEquals("bank 1234", ((TextView) row(0).findViewById(R.id.tv_content)).getText().toString());

        // The eye toggle hides every row's title and content behind the ll_hide placeholder.
        main.findViewById(R.id.iv_eye).performClick();
        View first = row(0);
        assertEquals(View.GONE, first.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_hide).getVisibility());
    }

    @Test
    public void D1_guideLeadsFromPlusThroughEditorToFirstNote() {
        // Guide not completed, so the tab starts the step-by-step guide once it opens.
        openNotesTab(false, false);
        // Step 1: only the plus button shows under the overlay.
        Idle.until(() -> guideOverlay(main.getWindow().getDecorView()) != null);
        // While the first step is showing, the list is kept invisible so only the plus button
        // stands out.
        assertEquals(View.INVISIBLE, noteList().getVisibility());
        // The tap goes through the overlay, not the button itself, because the guide layer is what
        // receives touches.
        tapThrough(guideOverlay(main.getWindow().getDecorView()), main.findViewById(R.id.iv_add));

        // Step 2: the first note opens read-only over the paused list, with the save button highlighted.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The guide opens the editor with this extra set, which makes the editor run its own guide
        // step.
        assertTrue(intent.getBooleanExtra("extra_is_guide", false));
        // MainActivity is paused by hand while the editor is up and resumed after it finishes, as
        // the system would do, so the list can run its next guide step on resume.
        mainController.pause();
        Activity editor = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        // In guide mode the note body cannot be edited.
        assertFalse(editor.findViewById(R.id.et_content).isEnabled());
        Idle.until(() -> guideOverlay(editor.getWindow().getDecorView()) != null);
        tapThrough(guideOverlay(editor.getWindow().getDecorView()), editor.findViewById(R.id.tv_save));
        // Tapping the highlighted save ends the editor step at once, with no wait.
        assertTrue(editor.isFinishing());
        mainController.resume();

        // Step 3: back on the list, the first row is highlighted; tapping it ends the guide.
        Idle.until(() -> noteList().getVisibility() == View.VISIBLE
                && guideOverlay(main.getWindow().getDecorView()) != null);
        // Tapping the highlighted first row is the last step.
        tapThrough(guideOverlay(main.getWindow().getDecorView()), row(0));
        // The last step writes the completion flag, opens the note, and removes the overlay.
        assertTrue(app.getSharedPreferences("note_guide_prefs", Context.MODE_PRIVATE)
                .getBoolean("note_guide_completed", false));
        assertEquals(NoteActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(guideOverlay(main.getWindow().getDecorView()));
    }

    @Test
    public void D2_vipEditsNote_leavingWithChangesAsksToSave() {
        // VIP user, so existing notes open editable.
        openNotesTab(true, true);
        createNote("Diary", "Monday was long and tiring");

        // Tapping a row opens the note in NoteActivity with its stored text.
        row(0).performClick();
        Activity editor = startedNoteActivity();
        EditText content = editor.findViewById(R.id.et_content);
        assertTrue(content.isEnabled());
        assertEquals("Monday was long and tiring", content.getText().toString());
        content.setText("Tuesday was better");

        // Back with unsaved changes shows a confirm dialog instead of closing.
        editor.findViewById(R.id.iv_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The editor stays open while the dialog waits for an answer.
        assertFalse(editor.isFinishing());
        // Confirming saves, then closes the editor.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Idle.until(editor::isFinishing);

        // The list refresh and the database both have to show the new body under the same title.
        Idle.until(() -> "Tuesday was better".equals(listed().get(0).getContent()));
        assertEquals("Tuesday was better", stored("Diary").getContent());
    }

    @Test
    public void D2_noteSavedEmptyIsDeleted() {
        // VIP user, so the editor allows clearing both fields.
        openNotesTab(true, true);
        createNote("Temp", "to be emptied");

        row(0).performClick();
        Activity editor = startedNoteActivity();
        ((EditText) editor.findViewById(R.id.et_title)).setText("");
        ((EditText) editor.findViewById(R.id.et_content)).setText("");
        // Saving with both fields empty removes the note instead of storing an empty one.
        editor.findViewById(R.id.tv_save).performClick();
        Idle.until(editor::isFinishing);

        assertNull(stored("Temp"));
        // The deleted note must also leave the top of the list once it refreshes.
        Idle.until(() -> !"Temp".equals(listed().get(0).getTitle()));
    }

    @Test
    public void D2_nonVipOpensExistingNoteReadOnly_longTextBehindVipMask() {
        // Non-VIP user, so an existing note opens read-only with a VIP mask over it.
        openNotesTab(false, true);
        createNote("Secret", "A long text that only VIP users can read in full.");

        row(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the editor can be paused and resumed later in the test.
        ActivityController<NoteActivity> editorController = Robolectric.buildActivity(NoteActivity.class, intent).setup();
        Activity editor = editorController.get();
        EditText content = editor.findViewById(R.id.et_content);
        assertFalse(content.isEnabled());
        assertFalse(editor.findViewById(R.id.et_title).isEnabled());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_vip_mask).getVisibility());
        // A non-VIP user sees the body cut short, so the shown text is shorter than the stored
        // one.
        assertTrue(content.getText().length() < "A long text that only VIP users can read in full.".length());

        // The mask's become-VIP button leads to VipCenterActivity.
        editor.findViewById(R.id.tv_become_vip).performClick();
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // Back from the VIP centre as a VIP, the note opens up in place.
        AppBoot.setVip(true);
        editorController.pause().resume();
        assertTrue(content.isEnabled());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_vip_mask).getVisibility());
        // After the re-check, the full body is shown in the same EditText instance.
        assertEquals("A long text that only VIP users can read in full.", content.getText().toString());
    }

    @Test
    public void D2_nonVipSavingLockedNoteKeepsItsFullText() {
        // Non-VIP user, so the editor shows only part of the note's text.
        openNotesTab(false, true);
        createNote("Secret", "A long text that only VIP users can read in full.");

        row(0).performClick();
        Activity editor = startedNoteActivity();
        editor.findViewById(R.id.tv_save).performClick();
        Idle.until(editor::isFinishing);

        // Saving the read-only note must keep the full stored body, not the shortened text on
        // screen.
        assertEquals("A long text that only VIP users can read in full.", stored("Secret").getContent());
    }

    @Test
    public void D3_deleteNote_nonVipReachesVipCentre_vipDeletes() {
        // Non-VIP user, so delete in the row menu is locked behind VIP.
        openNotesTab(false, true);
        createNote("Keep me", "still here");

        // The row's more button opens a dialog whose delete entry sends a non-VIP user to the VIP
        // centre.
        row(0).findViewById(R.id.iv_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_delete).performClick();
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The non-VIP delete attempt must leave the note in the database.
        assertNotNull(stored("Keep me"));

        // Made VIP on the backend, the user is refreshed by the notes tab itself when it is shown again.
        Backend.get().setVip(AppConfig.getUser().getUserId(), true);
        // Switching to another tab and back shows the notes tab again, which is what prompts it to
        // reload the user.
        main.findViewById(R.id.ll_tab_privacy_check).performClick();
        main.findViewById(R.id.ll_tab_note).performClick();
        // Waits until the refreshed user is seen as VIP before trying delete again.
        Idle.until(() -> UserUtils.getVipStatus() == 1);
        row(0).findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        // This time the delete removes the note from the database and from the top of the list.
        Idle.until(() -> stored("Keep me") == null);
        Idle.until(() -> !"Keep me".equals(listed().get(0).getTitle()));
    }
}
