/*
 * Runs a soundboard screen: on creation it lists the audio assets under sounds/, loads the first
 * one into a MediaPlayer and shows all of them in a two-column grid through SoundAdapter, with a
 * floating ActionMenu of four actions. The share and save actions copy the asset named by
 * selectedSound, either into the cache for a FileProvider share intent or, once Dexter reports
 * storage write permission, into a folder under the public Downloads directory. Lifecycle
 * callbacks forward to AdManager; playback stops on stop, and the adapter's player is released on
 * destroy. Checked exceptions from asset and file work are rethrown unchecked through sneakyThrow.
 */
package tallatec.viejo.lesbiano.botonera.meme;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.board.core.ui.helpers.ActionMenu;
import app.ads.AdManager;
import app.ads.AlertManager;
import app.ads.AppListCallback;
import app.ads.ConsentPrefs;
import app.ads.GridSpanSizeLookup;
import app.ads.SoundAdapter;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class MainActivity extends AppCompatActivity {

    /**
     * Consent preferences handed to AlertManager; onRestart replaces both with new instances.
     */
    public ConsentPrefs appData;
    public Rest rest;
    public SoundAdapter adapter;
    public AlertManager alertManager;
    /**
     * Raw map from boxed view id to the View found for it, created on first use by getViewById.
     */
    public HashMap viewCache;
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    public String firstSound = "";
    /**
     * Name of the asset under sounds/ that shareSound and saveSound copy.
     */
    public String selectedSound = "";
    public MediaPlayer mediaPlayer;
    /**
     * Optional callback run by featureFunction; null means nothing is waiting.
     */
    public Function0<Unit> pendingAction;

    public AdManager adsManager;

    /**
     * Four floating menu entries. Each lambda returns Unit.INSTANCE because a Kotlin
     * Function0<Unit> needs a return value when written in Java. The share-app and libraries
     * entries pass false as the fourth argument, and the two sound entries pass true.
     */
    public List<ActionMenu.Action> buttons = CollectionsKt.listOf(
            new ActionMenu.Action("SHARE THE APP", R.drawable.shared, R.id.fab_shared, false, () -> {
                shareApp();
                return Unit.INSTANCE;
            }),
            new ActionMenu.Action("SHARE THE SOUND", R.drawable.share_sound, R.id.fab_share_sound, true, () -> {
                shareSound();
                return Unit.INSTANCE;
            }),
            new ActionMenu.Action("DOWNLAOD SOUND", R.drawable.download, R.id.fab_save, true, () -> {
                saveSound();
                return Unit.INSTANCE;
            }),
            new ActionMenu.Action("OPEN LIBRARIES", R.drawable.book, R.id.fab_readme, false, () -> {
                readmeLibrary();
                return Unit.INSTANCE;
            }));


    public MainActivity() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything sits in one try so that the checked IOException from asset listing, openFd
        // and prepare can be rethrown unchecked by sneakyThrow. The overridden onCreate cannot
        // declare it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // ConsentPrefs has to exist before AlertManager, which takes it as an argument.
            this.appData = new ConsentPrefs(this);
            this.adsManager = new AdManager(this);
            this.alertManager = new AlertManager(this, this.appData);
            this.rest = new Rest();

            String[] sounds = this.getAssets().list("sounds");
            System.out.println("EL tamaño es: " + sounds.length);
            ArrayList<String> list = new ArrayList<>();

            // Keeps every asset whose name does not end in .raw, compared case-sensitively because
            // ignoreCase is false. For example, a.mp3 and b.raw leave only a.mp3. If nothing is
            // kept, list.get below throws and creation fails.
            for (String sound : sounds) {
                System.out.println("Elemento " + sound);
                if (!StringsKt.endsWith(sound, ".raw", false)) {
                    list.add(sound);
                }
            }

            // The first non-raw asset (DEFAULT_INDEX) is loaded into the player.
            this.firstSound = list.get(DEFAULT_INDEX);
            this.mediaPlayer = new MediaPlayer();
            System.out.println("El primer sonido es: " + this.firstSound);

            // An asset packed in the APK is read through a descriptor, so the player is given the
            // offset and length of that asset's stretch of the file.
            AssetFileDescriptor descriptor = this.getAssets().openFd("sounds/" + this.firstSound);
            this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            // The synchronous prepare blocks until the first sound is ready, so the adapter
            // receives a playable player.
            this.mediaPlayer.prepare();
            this.mediaPlayer.setVolume(1.0F, 1.0F);
            // Looked up through getViewById, which caches the result by id.
            this.recyclerView = (RecyclerView) this.getViewById(R.id.listaDeBotones);
            this.adapter = new SoundAdapter(list, this, this.mediaPlayer);
            // Two columns; the GridSpanSizeLookup set below replaces the default of one span per
            // item.
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            // The menu is built for its effect on this activity, and no reference to it is kept.
            new ActionMenu(this, this.buttons);

            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            // Always true here, since a GridLayoutManager was just set; the check only guards the
            // cast.
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridSpanSizeLookup(this));
            }

            // The app-list request runs asynchronously with AppListCallback. An exception while
            // creating or enqueuing it is printed, and onCreate carries on.
            try {
                this.rest.getApps().enqueue(new AppListCallback(this));
            } catch (Exception e) {
                System.out.print("Exc: " + e.getMessage());
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad resources and the adapter's player, so that player cannot be used again
        // afterwards.
        this.adsManager.destroy();
        this.adapter.player.release();
        System.out.println("Me destruyo");
    }

    @Override
    public void onPause() {
        super.onPause();
        this.adsManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.adsManager.onResume();
    }



    @Override
    public void onStop() {
        super.onStop();
        // Stops any sound still playing when the screen leaves view, before the ads are told to
        // stop.
        this.adapter.stopSound();
        this.adsManager.onStop();
    }


    /**
     * Takes a View so it can serve as a click handler bound from a layout; it shows the consent
     * dialog.
     */
    public final void consentTocoOus(View v) {
        this.alertManager.showConsentNoticeDialog();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Replaces the instances made in onCreate, so dialogs shown after a restart use the new
        // ones.
        this.appData = new ConsentPrefs(this);
        this.alertManager = new AlertManager(this, this.appData);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows the libraries string resource as HTML with clickable links in a dialog, using the
     * alert manager's activity as its context.
     */
    public final void readmeLibrary() {
        AlertManager manager = this.alertManager;
        TextView textView = new TextView(manager.mainActivity);
        // Padding is 10 dp on the sides and 8 dp at top and bottom, converted to pixels for the
        // current display.
        int left = ActionMenu.dpToPx(10, manager.mainActivity);
        int top = ActionMenu.dpToPx(8, manager.mainActivity);
        int right = ActionMenu.dpToPx(10, manager.mainActivity);
        int bottom = ActionMenu.dpToPx(8, manager.mainActivity);
        textView.setPadding(left, top, right, bottom);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(manager.mainActivity.getString(R.string.libraries)));
        // A solid panel for the text over the transparent dialog window.
        textView.setBackgroundColor(Color.WHITE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setClickable(true);
        textView.setLinksClickable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(manager.mainActivity);
        builder.setView(textView);
        // show() both builds and displays the dialog, so its window exists when the background is
        // changed.
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        // With a transparent window background, only the white text view is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Asks Dexter for external storage write access, then copies the selected asset into a folder
     * under the public Downloads directory.
     */
    public final void saveSound() {
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                MainActivity.this.getAlertManager().showErrorMessage("The app needs permissions to continue :S");
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Continues the request without showing a rationale, so the system prompt appears
                // again.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                try {
                    MainActivity context = MainActivity.this;
                    String sound = context.selectedSound;
                    // The target folder is Downloads plus the app name with spaces turned into
                    // underscores, so an app name of Sound Board gives Downloads/Sound_Board.
                    // mkdirs creates the folder when it is missing.
                    File fileDonwload = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    String name = context.getString(R.string.app_name);
                    name = StringsKt.replace(name, " ", "_", false);
                    File file = new File(fileDonwload.getAbsolutePath() + "/" + name);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    Log.i("Test", "copyResources");
                    InputStream in = context.getAssets().open("sounds/" + sound);
                    // The saved file name is the asset name with spaces replaced by underscores
                    // and lowercased, so Big Laugh.mp3 becomes big_laugh.mp3.
                    String nameFile = StringsKt.replace(sound, " ", "_", false).toLowerCase();
                    if (!(new File(nameFile)).exists()) {
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(new File(fileDonwload.getAbsolutePath() + "/" + name, nameFile));
                            byte[] buff = new byte[1024];

                            int read;
                            // Copies in 1024-byte chunks until read returns -1 at end of stream.
                            // Each write uses the count actually read, so a short last chunk is
                            // not padded.
                            while (true) {
                                read = in.read(buff, 0, 1024);
                                if (read == -1) {
                                    break;
                                }

                                out.write(buff, 0, read);
                            }

                            in.close();
                            out.close();
                            context.getAlertManager().showSuccessMessage("Save successfully!");
                            // The early return skips the error message below; a failed copy logs,
                            // closes both streams and shows it.
                            return;
                        } catch (FileNotFoundException e) {
                            Log.i("Testing", "copyResources - " + e.getLocalizedMessage());
                        } catch (IOException e) {
                            Log.i("Testing", "copyResources - " + e.getLocalizedMessage());
                        }
                        in.close();
                        if (out != null) {
                            out.close();
                        }
                        context.getAlertManager().showErrorMessage("Save failed :S");
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }
        };
        // check() starts the request. The listener above then runs with the user's answer, or at
        // once if permission is already held.
        Dexter.withActivity(this).withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(listener).withErrorListener(IgnoreErrorListener.INSTANCE).check();
    }

    /**
     * Calls findViewById only the first time each id is looked up, and later calls are served from
     * the map. A null result is stored too, but a cached null reads as a miss, so an absent id is
     * searched again on every call.
     */
    public View getViewById(int id) {
        View currentView;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        currentView = (View) this.viewCache.get(id);
        if (currentView == null) {
            currentView = this.findViewById(id);
            this.viewCache.put(id, currentView);
        }

        return currentView;
    }

    /**
     * Runs the action that waited for an ad, when one is set.
     */
    public final void featureFunction() {
        if (this.pendingAction != null) {
            this.pendingAction.invoke();
        }
    }

    /**
     * Hides the progress bar that AdManager exposes.
     */
    public final void showMainStuff() {
        this.adsManager.getProgressBar().hide();
    }

    public final AlertManager getAlertManager() {
        return this.alertManager;
    }

    /**
     * Copies the selected asset into the app cache, using the same underscore-and-lowercase name
     * as saveSound, and offers the copy through a share chooser.
     */
    public final void shareSound() {
        try {
            File dest = new File(this.getCacheDir(), StringsKt.replace(this.selectedSound, " ", "_", false).toLowerCase());
            FileOutputStream out = new FileOutputStream(dest);
            InputStream in = this.getAssets().open("sounds/" + this.selectedSound);

            try {
                byte[] buffer = new byte[1024];

                // The loop ends only when read returns -1; at that point the streams are flushed
                // and closed.
                while (true) {
                    int readLen = in.read(buffer, 0, 1024);
                    if (readLen == -1) {
                        in.close();
                        out.flush();
                        out.close();
                        break;
                    }

                    out.write(buffer, 0, readLen);
                }
            } catch (IOException e) {
                // A failed copy closes both streams and opens no share chooser.
                in.close();
                out.close();
                this.alertManager.showErrorMessage("Share failed :S");
                return;
            }

            Intent sendIntent = new Intent("android.intent.action.SEND");
            // The MIME type is audio/mp3 whatever the asset's extension is.
            sendIntent.setType("audio/mp3");
            // setFlags replaces all flags, so the read grant has to be added afterwards with
            // addFlags or it would be lost.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority is the package name plus .provide. It has to match a FileProvider
            // declared for the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".provide", dest);
            sendIntent.putExtra("android.intent.extra.STREAM", uri);
            // Lets the receiver read the content URI.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.startActivity(Intent.createChooser(sendIntent, "Share sound"));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(t), so the
        // compiler treats that path as ending. T is inferred as an unchecked type and the cast is
        // erased, so the original throwable propagates unchanged.
        throw (T) throwable;
    }

    /**
     * Shares a plain-text message holding the app name and a Play Store link built from the
     * package name.
     */
    private void shareApp() {
        Intent myIntent = new Intent("android.intent.action.SEND");
        myIntent.setType("text/plain");
        String text = "Download " + this.getString(R.string.app_name) + " on Google Play. " + "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        myIntent.putExtra("android.intent.extra.TEXT", text);
        String title = "Share " + this.getString(R.string.app_name);
        this.startActivity(Intent.createChooser(myIntent, title));
    }


}
