/*
 * Settings screen for a keyboard. It reads and writes the keyboard's options in the app's default
 * SharedPreferences, every value stored as a string: theme, font, vibration strength, key sound,
 * background mode, background color and background image path. onCreate loads typefaces, binds the
 * views, restores the checkbox and radio states from stored values, then wires click handlers.
 * Each handler either writes a value directly or opens a dialog (theme, font, vibration, color)
 * whose controls write it; the image choice goes through the system picker and comes back in
 * onActivityResult. The load methods hard-code their keys while the save methods take the key from
 * the caller, so every caller must pass the exact key its matching loader reads.
 */
package com.velrotix.zibanevis;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

/**
 * Activity that owns the settings views and the preference helpers at the bottom of the class;
 * other screens read the same keys from the same default preferences file.
 */
public class Setting extends AppCompatActivity {

    /**
     * Views bound in onCreate; they stay null until setContentView and findViewById have run
     * there.
     */
    Button theme1_btn,vibrateSize_btn,color_picker_btn,font_btn,keyColorPicker_btn,about_btn,help_btn;
    CheckBox button_sound_box;
    RadioButton main_radio,backColor_radio,background_radio;
    TextView background_txt;
    /**
     * Typefaces loaded once in onCreate and reused by every dialog, so the dialogs depend on
     * onCreate having run first (they are opened only from click handlers, so it always has).
     */
    Typeface roboto,irsans,koodak,Byekan,DastNevis,naskh,tabssom;
    /**
     * Mirrors the vibration slider: set from the stored value when the dialog opens and updated on
     * every progress change.
     */
    int vibrateSize;
    /**
     * Request code for the image picker; onActivityResult accepts a result only when its
     * requestCode equals this value.
     */
    int RESULT_LOAD_IMG = 1;
    /**
     * File path of the most recently picked image, also written to the "background" preference.
     */
    String imgDecodableString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, otherwise every lookup returns null.
        setContentView(R.layout.seeting);

        // Each createFromAsset call reads a font file from assets/font; a missing file makes it
        // throw and onCreate fails.
        roboto = Typeface.createFromAsset(getAssets(), "font/Roboto-Regular.ttf");
        irsans = Typeface.createFromAsset(getAssets(), "font/irsans.ttf");
        koodak = Typeface.createFromAsset(getAssets(), "font/BKoodkBd.ttf");
        Byekan = Typeface.createFromAsset(getAssets(), "font/BYekan.ttf");
        DastNevis = Typeface.createFromAsset(getAssets(), "font/DastNevis.ttf");
        naskh = Typeface.createFromAsset(getAssets(), "font/naskh.ttf");
        tabssom = Typeface.createFromAsset(getAssets(), "font/tabssom.ttf");
        theme1_btn = findViewById(R.id.theme1_btn);
        vibrateSize_btn = findViewById(R.id.vibrateSize_btn);
        button_sound_box = findViewById(R.id.button_sound_box);
        background_radio = findViewById(R.id.background_radio);
        color_picker_btn = findViewById(R.id.color_picker_btn);
        keyColorPicker_btn = findViewById(R.id.keyColorPicker_btn);
        backColor_radio = findViewById(R.id.backColor_radio);
        main_radio = findViewById(R.id.main_radio);
        background_txt = findViewById(R.id.background_txt);
        help_btn = findViewById(R.id.help_btn);
        font_btn = findViewById(R.id.font_btn);
        about_btn = findViewById(R.id.about_btn);

        // Every label on this screen uses irsans, whatever keyboard font is chosen.
        theme1_btn.setTypeface(irsans);
        vibrateSize_btn.setTypeface(irsans);
        button_sound_box.setTypeface(irsans);
        background_radio.setTypeface(irsans);
        color_picker_btn.setTypeface(irsans);
        keyColorPicker_btn.setTypeface(irsans);
        backColor_radio.setTypeface(irsans);
        main_radio.setTypeface(irsans);
        background_txt.setTypeface(irsans);
        help_btn.setTypeface(irsans);
        font_btn.setTypeface(irsans);
        about_btn.setTypeface(irsans);


        // The loader defaults to "1", so on first launch the sound box starts checked.
        if (loadSoundState().equals("1"))
        {
            button_sound_box.setChecked(true);
        }
        else {
            button_sound_box.setChecked(false);
        }
        // backgroundState "0", "1" and "2" select main_radio, backColor_radio and
        // background_radio. The three separate checks leave exactly one radio checked for those
        // values and none for any other stored string; with nothing stored the default "0" checks
        // main_radio.
        if (loadBackgroundState().equals("0"))
        {
            main_radio.setChecked(true);
        }
        else {
            main_radio.setChecked(false);
        }
        if (loadBackgroundState().equals("1"))
        {
            backColor_radio.setChecked(true);
        }
        else
        {
            backColor_radio.setChecked(false);}
        if (loadBackgroundState().equals("2"))
        {
            background_radio.setChecked(true);
        }
        else
        {
            background_radio.setChecked(false);}


        // Clicking the theme button opens the theme dialog; the saved theme changes only when a
        // radio in that dialog is tapped.
        theme1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               changeTheme();
            }
        });
        // Opens the vibration slider dialog and shows a hint toast next to it.
        vibrateSize_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               vibrateSize();
                Toast.makeText(getApplicationContext(),"برای غیرفعال کردن لرزش را روی صفر تنظیم کنید.",Toast.LENGTH_SHORT).show();
            }
        });
        // A CheckBox has already toggled by the time its OnClickListener runs, so isChecked
        // reports the new state and "1"/"0" is written to match it. Restoring the state with
        // setChecked above does not fire this listener, so opening the screen writes nothing.
        button_sound_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button_sound_box.isChecked())
                {
                    saveSoundState("soundState","1");
                    Toast.makeText(getApplicationContext(),"صدای کلیدها فعال شد.",Toast.LENGTH_SHORT).show();
                }
                else{
                    saveSoundState("soundState","0");
                    Toast.makeText(getApplicationContext(),"صدای کلیدها غیرفعال شد.",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Clicking a radio only ever checks it, so the isChecked guard holds on each click and the
        // write is "0". Restoring with setChecked earlier does not call this.
        main_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main_radio.isChecked())
                {
                    saveBackgroundState("backgroundState","0");
                    Toast.makeText(getApplicationContext(),"تم های اصلی تنظیم شدند.",Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Same pattern as main_radio, storing "1"; the toast asks the user to set a color next via
        // the color button.
        backColor_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backColor_radio.isChecked()) {
                    saveBackgroundState("backgroundState","1");
                    Toast.makeText(getApplicationContext(),"لطفا رنگ پس زمینه کیبورد را تنظیم کنید.",Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Same pattern storing "2"; the image itself is chosen through keyColorPicker_btn, which
        // writes the separate "background" key.
        background_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (background_radio.isChecked())
                {
                    saveBackgroundState("backgroundState","2");
                    Toast.makeText(getApplicationContext(),"لطفا پس زمینه کیبورد را تنظیم کنید.",Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Opens the color dialog, whose save button writes the "backgroundColor" key.
        color_picker_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               colorPicker();
            }
        });
        keyColorPicker_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images URI lets the user choose a picture from the
                // gallery; the reply arrives in onActivityResult under RESULT_LOAD_IMG.
                Intent galleryIntent = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
            }
        });
        help_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               help();
            }
        });
        font_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFont();
            }
        });
        about_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Plain navigation to the About screen; no result is expected back.
             startActivity(new Intent(Setting.this,About.class));
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass call comes first so fragments hosted by this activity can still receive
        // their results.
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception in the lookup below, for example from the query or the column read, is
        // caught and turned into a retry toast instead of a crash.
        try {
            // When an Image is picked
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                    && null != data) {
                // Get the Image from data

                Uri selectedImage = data.getData();
                // Asks the media provider for the DATA column, which holds the file path of the
                // chosen image.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();

                // The inner try exists so the cursor is closed even when reading the column or
                // saving throws; the outer catch then shows its toast.
                try {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // Reads the path from the first row the cursor was moved to above.
                    imgDecodableString = cursor.getString(columnIndex);
                    // Stores the path under "background", the same key loadBackground reads.
                    saveBackground("background", imgDecodableString);
                } finally {
                    // Closing here releases the cursor on both the success and the failure path.
                    cursor.close();
                }

            } else {
                // Reached on cancel (resultCode not RESULT_OK), on a null Intent, or for any other
                // request code.
                Toast.makeText(this, "شما تصویری انتخاب نکردید.",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // One message covers every failure inside the block, so the cause is not shown to the
            // user.
            Toast.makeText(this, "مجددا سعی نمایید.", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Builds a plain alert with a title, a message and one button; the button's listener is empty
     * because AlertDialog buttons dismiss the dialog on their own.
     */
    private void help()
    {
        AlertDialog.Builder dialog =new AlertDialog.Builder(this);
        dialog.setTitle("درباره کشیده نویس");
        dialog.setMessage("کشیده نویس۲ (صفحه کلید)\nنسخه ۱.۰\nتمامی حقوق برای نویسنده محفوظ است© ۱۳۹۵");
        dialog.setNegativeButton("بازگشت", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }
   /**
    * Shows a custom dialog holding a HoloColorPicker wheel with saturation/value and opacity bars.
    * Only the save button writes a color; cancel just dismisses.
    */
   public void colorPicker(){
       final Dialog dialog = new Dialog(this);
       // The title bar is removed before setContentView, the order Dialog requires for window
       // features.
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       dialog.setContentView(R.layout.color_dialog);
       TextView selectColor_txt = dialog.findViewById(R.id.selectColor_txt);
       Button save_btn = dialog.findViewById(R.id.save_btn);
       Button cancel_btn = dialog.findViewById(R.id.cancel_btn);
       save_btn.setTypeface(irsans);
       cancel_btn.setTypeface(irsans);
       selectColor_txt.setTypeface(irsans);
       final ColorPicker picker = dialog.findViewById(R.id.picker);
       SVBar svBar = dialog.findViewById(R.id.svbar);
       OpacityBar opacityBar = dialog.findViewById(R.id.opacitybar);
       // Linking the bars makes them adjust the wheel, so getColor returns the combined result
       // including alpha.
       picker.addSVBar(svBar);
       picker.addOpacityBar(opacityBar);
       save_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The ARGB int is stored as its decimal string, so colors with full opacity come
               // out negative: opaque red 0xFFFF0000 becomes "-65536". Readers must parse it back
               // as a signed int.
               saveBackgroundColor("backgroundColor",String.valueOf(picker.getColor()));
               Toast.makeText(Setting.this, "رنگ پس زمینه تغییر کرد.", Toast.LENGTH_LONG).show();
               dialog.dismiss();
           }
       });
       cancel_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {dialog.dismiss();
           }
       });
       // Hides the previous color in the wheel's center so it shows only the current selection.
       picker.setShowOldCenterColor(false);
       dialog.show();
    }


   /**
    * Theme chooser: ten radios, each tied to one theme name stored under "Theme". The radio for
    * the saved theme is pre-checked, and tapping any radio saves immediately and closes the
    * dialog.
    */
   private void changeTheme()
   {
       final Dialog dialog = new Dialog(this);
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       LayoutInflater inflater = getLayoutInflater();
       // Inflated with a null parent because the Dialog supplies the window it is attached to.
       View mDialogView = inflater.inflate(R.layout.theme_dialog, null);
       dialog.setContentView(mDialogView);
       TextView txt = dialog.findViewById(R.id.theme_dialog_titr);
       RadioButton btn1 = dialog.findViewById(R.id.theme1_btn);
       RadioButton btn2 = dialog.findViewById(R.id.theme2_btn);
       RadioButton btn3 = dialog.findViewById(R.id.theme3_btn);
       RadioButton btn4 = dialog.findViewById(R.id.theme4_btn);
       RadioButton btn5 = dialog.findViewById(R.id.theme5_btn);
       RadioButton btn6 = dialog.findViewById(R.id.theme6_btn);
       RadioButton btn7 = dialog.findViewById(R.id.theme7_btn);
       RadioButton btn8 = dialog.findViewById(R.id.theme8_btn);
       RadioButton btn9 = dialog.findViewById(R.id.theme9_btn);
       RadioButton btn10 = dialog.findViewById(R.id.theme10_btn);
       Button cancel_btn = dialog.findViewById(R.id.cancel_btn);

       //check radio button status
       String themeName = loadTheme();
       // With nothing stored, loadTheme returns "keyboard_light", so btn4 starts checked; a stored
       // name that matches no case leaves every radio unchecked.
       switch (themeName) {
           case "keyboard_main":
               btn1.setChecked(true);
               break;
           case "keyboard_white":
               btn2.setChecked(true);
               break;
           case "keyboard_black":
               btn3.setChecked(true);
               break;
           case "keyboard_light":
               btn4.setChecked(true);
               break;
           case "keyboard_transparent":
               btn5.setChecked(true);
               break;
           case "keyboard_pink":
               btn6.setChecked(true);
               break;
           case "keyboard_pink_love":
               btn7.setChecked(true);
               break;
           case "keyboard_transparent2":
               btn8.setChecked(true);
               break;
           case "keyboard_pink_love2":
               btn9.setChecked(true);
               break;
           case "keyboard_aroosaki":
               btn10.setChecked(true);
               break;
       }

      txt.setTypeface(irsans);
      btn1.setTypeface(irsans);
      btn2.setTypeface(irsans);
      btn3.setTypeface(irsans);
      btn4.setTypeface(irsans);
      btn5.setTypeface(irsans);
      btn6.setTypeface(irsans);
      btn7.setTypeface(irsans);
      btn8.setTypeface(irsans);
      btn9.setTypeface(irsans);
      btn10.setTypeface(irsans);
      cancel_btn.setTypeface(irsans);


       // The string saved here must equal its case label above, otherwise reopening the dialog
       // will not check this radio.
       btn1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               saveTheme("Theme","keyboard_main");
               Toast.makeText(Setting.this, "تم کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
           }
       });
       btn2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               saveTheme("Theme","keyboard_white");
               Toast.makeText(Setting.this, "تم کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
           }
       });
       btn3.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               saveTheme("Theme","keyboard_black");
               Toast.makeText(Setting.this, "تم کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
           }
       });
       btn4.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               saveTheme("Theme","keyboard_light");
               Toast.makeText(Setting.this, "تم کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
           }
       });
       btn5.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               saveTheme("Theme","keyboard_transparent");
               Toast.makeText(Setting.this, "تم کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
           }
       });
       btn6.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               saveTheme("Theme","keyboard_pink");
               Toast.makeText(Setting.this, "تم کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
           }
       });
       btn7.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               saveTheme("Theme","keyboard_pink_love");
               Toast.makeText(Setting.this, "تم کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
           }
       });
       btn8.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               saveTheme("Theme","keyboard_transparent2");
               Toast.makeText(Setting.this, "تم کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
           }
       });
       btn9.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               saveTheme("Theme","keyboard_pink_love2");
               Toast.makeText(Setting.this, "تم کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
           }
       });
       btn10.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               saveTheme("Theme","keyboard_aroosaki");
               Toast.makeText(Setting.this, "تم کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
           }
       });

       // Cancel closes the dialog without writing, so the stored theme stays as it was.
       cancel_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dialog.dismiss();
           }
       });

       dialog.show();

   }
    /**
     * Vibration dialog with a SeekBar whose progress is stored as the vibration strength under
     * "vibrateSize".
     */
    private void vibrateSize()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vibrate_dialog);
        SeekBar sk = dialog.findViewById(R.id.seek1);
        final TextView vibrate_txt = dialog.findViewById(R.id.vibrate_txt);
        Button back_btn = dialog.findViewById(R.id.back_btn);

        vibrate_txt.setTypeface(irsans);
        back_btn.setTypeface(irsans);

        // The stored value is a decimal string; with nothing stored the default "20" puts the
        // slider at 20.
        vibrateSize = Integer.valueOf(loadVibrateSize());
        // Set before the listener is attached, so this initial position is not written back to
        // preferences.
        sk.setProgress(vibrateSize);
        sk.setOnSeekBarChangeListener(new
          SeekBar.OnSeekBarChangeListener()
          {
              // Holds the latest progress so onStopTrackingTouch can report it after the drag
              // ends.
              int p=0;
              @Override
              public void onProgressChanged(SeekBar seekBar, int progress,
                                            boolean fromUser) {
                  p = progress;
                  // Saved on every progress step, not only when the drag ends, so the stored value
                  // always matches the slider even if the dialog is closed mid-drag.
                  saveVibrateSize("vibrateSize",String.valueOf(p));
                  vibrateSize = p;
              }
              @Override
              public void onStartTrackingTouch(SeekBar seekBar)
              {

              }
              @Override
              public void onStopTrackingTouch(SeekBar seekBar)
              {
                  // Shows the value held when the finger lifts, for example "20" when the slider
                  // is dragged to 20.
                  Toast.makeText(getApplicationContext(), "شدت: "+p, Toast.LENGTH_SHORT).show();
              }
          });
        // Back only closes the dialog; the value was already saved while dragging.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Font chooser: seven radios, each saving one font name under "font" and closing the dialog;
     * cancel closes without writing.
     */
    private void changeFont()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        View mDialogView = inflater.inflate(R.layout.font_dialog, null);
        dialog.setContentView(mDialogView);
        TextView txt = dialog.findViewById(R.id.font_dialog_titr);
        RadioButton btn1 = dialog.findViewById(R.id.font1_btn);
        RadioButton btn2 = dialog.findViewById(R.id.font2_btn);
        RadioButton btn3 = dialog.findViewById(R.id.font3_btn);
        RadioButton btn4 = dialog.findViewById(R.id.font4_btn);
        RadioButton btn5 = dialog.findViewById(R.id.font5_btn);
        RadioButton btn6 = dialog.findViewById(R.id.font6_btn);
        RadioButton btn7 = dialog.findViewById(R.id.font7_btn);
        Button cancel_btn = dialog.findViewById(R.id.cancel_btn);

        txt.setTypeface(irsans);
        // Each radio is drawn in the typeface it selects, so the list previews the fonts; the
        // title and cancel button stay in irsans.
        btn1.setTypeface(roboto);
        btn2.setTypeface(koodak);
        btn3.setTypeface(DastNevis);
        btn4.setTypeface(irsans);
        btn5.setTypeface(Byekan);
        btn6.setTypeface(naskh);
        btn7.setTypeface(tabssom);
        cancel_btn.setTypeface(irsans);

        //check radio button status
        String fontName = loadFont();
        // The stored font names here must equal the saveFont values below exactly. They are not
        // always the Typeface field names (koodak is stored as "BKoodkBd"). An unknown name leaves
        // nothing checked, and the default "irsans" checks btn4.
        switch (fontName) {
            case "roboto":
                btn1.setChecked(true);
                break;
            case "BKoodkBd":
                btn2.setChecked(true);
                break;
            case "DastNevis":
                btn3.setChecked(true);
                break;
            case "irsans":
                btn4.setChecked(true);
                break;
            case "Byekan":
                btn5.setChecked(true);
                break;
            case "naskh":
                btn6.setChecked(true);
                break;
            case "tabssom":
                btn7.setChecked(true);
                break;
        }

        // Each handler saves a name that matches one case in the switch above, then dismisses;
        // changing a saved name also means changing its case label.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFont("font","roboto");
                Toast.makeText(Setting.this, "فونت کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFont("font","BKoodkBd");
                Toast.makeText(Setting.this, "فونت کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
               dialog.dismiss();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFont("font","DastNevis");
                Toast.makeText(Setting.this, "فونت کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFont("font","irsans");
                Toast.makeText(Setting.this, "فونت کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFont("font","Byekan");
                Toast.makeText(Setting.this, "فونت کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFont("font","naskh");
                Toast.makeText(Setting.this, "فونت کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFont("font","tabssom");
                Toast.makeText(Setting.this, "فونت کیبورد تغییر کرد.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        // Cancel leaves the stored font unchanged.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    //**** set keyboard theme **********//
    public void  saveTheme(String key,String Value) {
        // Every save helper follows this pattern: open the default preferences, put one string
        // under the caller's key, then commit.
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(key, Value);
        // commit writes to disk synchronously before returning; its boolean result is ignored
        // here.
        editor.commit();
    }
    //************keyboard theme**************/
    public String loadTheme()
    {
        // Falls back to "keyboard_light" when no theme has been saved, which is why btn4 is
        // pre-checked on first use.
        SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(this);
        //################### get data from SharedPreferences ###################//
        return sp.getString("Theme", "keyboard_light");
    }

    //**** set keyboard vibrateSize **********//
    public void  saveVibrateSize(String key,String Value) {
        // Called with "vibrateSize", the key loadVibrateSize reads.
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(key, Value);
        editor.commit();
    }
    //************keyboard vibrateSize**************/
    public String loadVibrateSize()
    {
        // Default "20"; vibrateSize() passes this string to Integer.valueOf, so it has to stay a
        // decimal integer string.
        SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(this);
        //################### get data from SharedPreferences ###################//
        return sp.getString("vibrateSize", "20");
    }

    //**** set keyboard soundState **********//
    public void  saveSoundState(String key,String Value) {
        // Called with "soundState" and "1" or "0" from the sound checkbox.
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(key, Value);
        editor.commit();
    }
    //************keyboard soundState**************/
    public String loadSoundState()
    {
        // Default "1", so key sound counts as enabled until the user turns it off.
        SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(this);
        //################### get data from SharedPreferences ###################//
        return sp.getString("soundState", "1");
    }


    //**** set keyboard backgroundColor **********//
    public void  saveBackgroundColor(String key,String Value) {
        // Receives the picker's color as a signed decimal string under "backgroundColor".
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(key, Value);
        editor.commit();
    }
    //************keyboard backgroundColor**************/
    public String loadBackgroundColor()
    {
        // Default "0" when no color has been saved; as an ARGB int that is fully transparent
        // black.
        SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(this);
        //################### get data from SharedPreferences ###################//
        return sp.getString("backgroundColor", "0");
    }

    //**** set keyboard backgroundState **********//
    public void  saveBackgroundState(String key,String Value) {
        // Receives "0", "1" or "2" from the three background radios.
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(key, Value);
        editor.commit();
    }
    //************keyboard backgroundState**************/
    public String loadBackgroundState()
    {
        // Default "0", so main_radio is checked until another background mode is saved.
        SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(this);
        //################### get data from SharedPreferences ###################//
        return sp.getString("backgroundState", "0");
    }
    //**** set keyboard background **********//
    public void  saveBackground(String key,String Value) {
        // Receives the picked image's file path under "background".
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(key, Value);
        editor.commit();
    }

    //************keyboard background**************/
    public String loadBackground()
    {
        // Returns the stored image path, or "0" when no image has been picked.
        SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(this);
        //################### get data from SharedPreferences ###################//
        return sp.getString("background", "0");
    }
    //**** set keyboard font **********//
    public void  saveFont(String key,String Value) {
        // Receives the font names used by the font dialog's radios, under the "font" key.
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(key, Value);
        editor.commit();
    }
    //************keyboard font**************/
    public String loadFont()
    {
        // Default "irsans", the name that checks btn4 in the font dialog.
        SharedPreferences sp =  PreferenceManager.getDefaultSharedPreferences(this);
        //################### get data from SharedPreferences ###################//
        return sp.getString("font", "irsans");
    }
}
