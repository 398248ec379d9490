/*
 * Robolectric tests for the Setting activity that the app's launcher entry opens. Each test
 * launches it, clicks its buttons, radios, dialogs and seek bar, then checks the toast shown and
 * the string stored in the default SharedPreferences. Setting's load methods read back the same
 * stored strings. The helpers below are shared: launch starts a fresh Setting, open clicks a
 * button and returns the dialog it shows, and pickEach runs the common checks for a list picker
 * dialog. Preferences written in one test step are read again by later launches within that test.
 */
package com.velrotix.zibanevis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** Starts the activity that the manifest's launcher entry names, as the host does. */
    private Setting launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class comes from the manifest and not from a class literal, so the test
        // checks that Setting really is the entry point. The cast on the return fails if the
        // launcher is some other activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and shown before any click.
        return (Setting) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private SharedPreferences prefs() {
        // These are the preferences Setting writes to, as the asserts after each click show. Tests
        // use them both to seed state and to read results.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private Dialog open(View button) {
        // Each button given here is expected to show a dialog synchronously. getLatestDialog then
        // returns the dialog that click opened.
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private RadioButton radio(Dialog dialog, String name) {
        Context context = dialog.getContext();
        // Ids are looked up by resource name, so callers can build names such as theme1_btn from a
        // prefix and a 1-based index.
        return dialog.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    /**
     * Checks a picker dialog: the radio of the stored name is the only one checked, cancel closes
     * and saves nothing, and tapping each radio in turn saves its name under key, toasts and closes.
     */
    private void pickEach(View button, String prefix, int defaultRadio, String key, String toast,
                          String... names) {
        // defaultRadio is 0-based while the id suffix is 1-based. For example, defaultRadio 3
        // expects theme4_btn or font4_btn to be the checked radio.
        Dialog dialog = open(button);
        for (int i = 0; i < names.length; i++) {
            assertEquals(i == defaultRadio, radio(dialog, prefix + (i + 1) + "_btn").isChecked());
        }
        // Cancel must close the dialog without writing, so the key is still absent from a fresh
        // preference store.
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().contains(key));
        for (int i = 0; i < names.length; i++) {
            // A fresh dialog is opened for each pick, because a pick closes the dialog it came
            // from.
            dialog = open(button);
            radio(dialog, prefix + (i + 1) + "_btn").performClick();
            assertFalse(dialog.isShowing());
            assertEquals(names[i], prefs().getString(key, null));
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            // Reopening after the save shows that the checked radio follows the stored name, not
            // just the last click.
            assertTrue(radio(open(button), prefix + (i + 1) + "_btn").isChecked());
        }
    }

    /**
     * The three background radios act as one group, so exactly one of the expected flags is true.
     */
    private void assertRadios(Setting setting, boolean main, boolean backColor, boolean background) {
        assertEquals(main, setting.main_radio.isChecked());
        assertEquals(backColor, setting.backColor_radio.isChecked());
        assertEquals(background, setting.background_radio.isChecked());
    }

    @Test
    public void screenOpensWithLabelsInIrsansAndStoredStates() throws Exception {
        Setting setting = launch();
        TextView[] labels = {setting.theme1_btn, setting.vibrateSize_btn, setting.button_sound_box,
                setting.background_radio, setting.color_picker_btn, setting.keyColorPicker_btn,
                setting.backColor_radio, setting.main_radio, setting.background_txt, setting.help_btn,
                setting.font_btn, setting.about_btn};
        // Every label must be visible, non-empty and drawn with the same irsans Typeface instance
        // that Setting holds.
        for (TextView label : labels) {
            assertTrue(label.isShown());
            assertTrue(label.getText().length() > 0);
            assertSame(setting.irsans, label.getTypeface());
        }
        // With empty preferences the sound box starts checked and the main radio is selected.
        assertTrue(setting.button_sound_box.isChecked());
        assertRadios(setting, true, false, false);
        assertTrue(setting.onCreateOptionsMenu(new RoboMenu(setting)));

        // commit() writes synchronously, so the relaunch on the next line already reads soundState
        // 0 and backgroundState 2.
        prefs().edit().putString("soundState", "0").putString("backgroundState", "2").commit();
        setting = launch();
        assertFalse(setting.button_sound_box.isChecked());
        assertRadios(setting, false, false, true);
        // backgroundState 1 maps to the backColor radio, and 2 maps to the background radio.
        prefs().edit().putString("backgroundState", "1").commit();
        assertRadios(launch(), false, true, false);
    }

    @Test
    public void themeDialogChecksStoredThemeAndSavesEachPick() throws Exception {
        Setting setting = launch();
        // Index 3 is keyboard_light, the same default that loadTheme returns when nothing is
        // stored.
        pickEach(setting.theme1_btn, "theme", 3, "Theme", "تم کیبورد تغییر کرد.",
                "keyboard_main", "keyboard_white", "keyboard_black", "keyboard_light",
                "keyboard_transparent", "keyboard_pink", "keyboard_pink_love", "keyboard_transparent2",
                "keyboard_pink_love2", "keyboard_aroosaki");
    }

    @Test
    public void fontDialogDrawsEachFontAndSavesEachPick() throws Exception {
        Setting setting = launch();
        Dialog dialog = open(setting.font_btn);
        Typeface[] fonts = {setting.roboto, setting.koodak, setting.DastNevis, setting.irsans,
                setting.Byekan, setting.naskh, setting.tabssom};
        // Each font radio previews its own font. Radio font(i+1)_btn must use fonts[i], and the
        // list order matches the names saved by pickEach.
        for (int i = 0; i < fonts.length; i++) {
            assertSame(fonts[i], radio(dialog, "font" + (i + 1) + "_btn").getTypeface());
        }
        // Index 3 is irsans, matching loadFont's default.
        pickEach(setting.font_btn, "font", 3, "font", "فونت کیبورد تغییر کرد.",
                "roboto", "BKoodkBd", "DastNevis", "irsans", "Byekan", "naskh", "tabssom");
    }

    @Test
    public void vibrateDialogStartsAtStoredSizeAndSavesEachChange() throws Exception {
        Setting setting = launch();
        Dialog dialog = open(setting.vibrateSize_btn);
        // Opening the dialog shows the hint toast before any change is made.
        assertEquals("برای غیرفعال کردن لرزش را روی صفر تنظیم کنید.", ShadowToast.getTextOfLatestToast());
        SeekBar seek = dialog.findViewById(R.id.seek1);
        // 20 is the default from loadVibrateSize.
        assertEquals(20, seek.getProgress());
        seek.setProgress(35);
        // The value is stored as soon as progress changes, before any touch ends.
        assertEquals("35", prefs().getString("vibrateSize", null));
        // setProgress does not call onStopTrackingTouch, so the listener is called directly to get
        // the strength toast.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals("شدت: 35", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.back_btn).performClick();
        assertFalse(dialog.isShowing());
        // The reopened dialog restores the saved 35 rather than the default 20.
        assertEquals(35, ((SeekBar) open(setting.vibrateSize_btn).findViewById(R.id.seek1)).getProgress());
    }

    @Test
    public void soundBoxSavesEachState() throws Exception {
        Setting setting = launch();
        // The box starts checked because soundState defaults to 1, so the first click unchecks it
        // and stores 0.
        setting.button_sound_box.performClick();
        assertEquals("0", prefs().getString("soundState", null));
        assertEquals("صدای کلیدها غیرفعال شد.", ShadowToast.getTextOfLatestToast());
        setting.button_sound_box.performClick();
        assertEquals("1", prefs().getString("soundState", null));
        assertEquals("صدای کلیدها فعال شد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundRadiosSaveTheirStateAsOneGroup() throws Exception {
        Setting setting = launch();
        // Each radio stores its own state and unchecks the other two. The order here moves through
        // all three values, 2, 1 and 0.
        setting.background_radio.performClick();
        assertEquals("2", prefs().getString("backgroundState", null));
        assertEquals("لطفا پس زمینه کیبورد را تنظیم کنید.", ShadowToast.getTextOfLatestToast());
        assertRadios(setting, false, false, true);
        setting.backColor_radio.performClick();
        assertEquals("1", prefs().getString("backgroundState", null));
        assertEquals("لطفا رنگ پس زمینه کیبورد را تنظیم کنید.", ShadowToast.getTextOfLatestToast());
        assertRadios(setting, false, true, false);
        setting.main_radio.performClick();
        assertEquals("0", prefs().getString("backgroundState", null));
        assertEquals("تم های اصلی تنظیم شدند.", ShadowToast.getTextOfLatestToast());
        assertRadios(setting, true, false, false);
    }

    @Test
    public void colorDialogSavesPickedColorOnlyOnSave() throws Exception {
        Setting setting = launch();
        Dialog dialog = open(setting.color_picker_btn);
        ((ColorPicker) dialog.findViewById(R.id.picker)).setColor(0xFF0000FF);
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().contains("backgroundColor"));

        dialog = open(setting.color_picker_btn);
        ColorPicker picker = dialog.findViewById(R.id.picker);
        picker.setColor(0xFFFF0000);
        ((OpacityBar) dialog.findViewById(R.id.opacitybar)).setOpacity(0x80);
        dialog.findViewById(R.id.save_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("رنگ پس زمینه تغییر کرد.", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(picker.getColor()), prefs().getString("backgroundColor", null));
        // loadBackgroundColor returns exactly the string that the save button wrote.
        assertEquals(String.valueOf(0x80FF0000), setting.loadBackgroundColor());
    }

    @Test
    public void galleryPickSavesImagePathOrToastsWhyNot() throws Exception {
        Setting setting = launch();
        setting.keyColorPicker_btn.performClick();
        // The gallery button starts an image pick for a result with request code 1, aimed at
        // external media images.
        ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        assertEquals(1, request.requestCode);

        // A cancelled pick with null data only shows a toast.
        shadowOf(setting).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("شما تصویری انتخاب نکردید.", ShadowToast.getTextOfLatestToast());
        // This URI has no row in the test's media store, so nothing can be resolved. A retry toast
        // is shown and no background is saved.
        shadowOf(setting).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("مجددا سعی نمایید.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("background"));

        // Inserting a row first gives the picked URI a real entry. The stored background is then
        // an absolute path under Pictures that keeps the display name and the jpg extension.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "sea.jpg");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri picked = setting.getContentResolver().insert(request.intent.getData(), image);
        shadowOf(setting).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(setting.loadBackground().matches("/.*/Pictures/sea.*\\.jpg"));
    }

    @Test
    public void helpShowsTitleAndMessageAndBackCloses() throws Exception {
        Setting setting = launch();
        // The help button opens an AlertDialog whose title and message views are found by their
        // appcompat and framework ids.
        AlertDialog dialog = (AlertDialog) open(setting.help_btn);
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(title.getText().length() > 0);
        assertTrue(message.getText().toString().contains("نسخه ۱.۰"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets any posted dismissal run before the showing state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutButtonStartsAboutScreenWithItsText() throws Exception {
        Setting setting = launch();
        setting.about_btn.performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        // A non-null resolve shows that the intent from the about button names an activity
        // declared in the manifest.
        assertNotNull(setting.getPackageManager().resolveActivity(intent, 0));
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        // The first child of the content frame is the root of the about layout, which is expected
        // to be the text view itself.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.isShown());
        assertTrue(text.getText().toString().contains("نسخه ۱.۰"));
    }

    @Test
    public void loadCallsReturnDefaultsThenWhatWasSaved() throws Exception {
        Setting setting = launch();
        // Before any save, each load call returns its default: light theme, vibrate 20, sound on,
        // color 0, main background, no background path, irsans font.
        assertEquals("keyboard_light", setting.loadTheme());
        assertEquals("20", setting.loadVibrateSize());
        assertEquals("1", setting.loadSoundState());
        assertEquals("0", setting.loadBackgroundColor());
        assertEquals("0", setting.loadBackgroundState());
        assertEquals("0", setting.loadBackground());
        assertEquals("irsans", setting.loadFont());

        // The save methods take the key explicitly. These are the keys the dialogs write and the
        // load calls read, so each load must then return its saved value.
        setting.saveTheme("Theme", "keyboard_pink");
        setting.saveVibrateSize("vibrateSize", "55");
        setting.saveSoundState("soundState", "0");
        setting.saveBackgroundColor("backgroundColor", "-16776961");
        setting.saveBackgroundState("backgroundState", "2");
        setting.saveBackground("background", "/sdcard/a.png");
        setting.saveFont("font", "naskh");
        assertEquals("keyboard_pink", setting.loadTheme());
        assertEquals("55", setting.loadVibrateSize());
        assertEquals("0", setting.loadSoundState());
        assertEquals("-16776961", setting.loadBackgroundColor());
        assertEquals("2", setting.loadBackgroundState());
        assertEquals("/sdcard/a.png", setting.loadBackground());
        assertEquals("naskh", setting.loadFont());
    }
}
