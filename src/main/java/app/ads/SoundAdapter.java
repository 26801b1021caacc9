/*
 * Feeds a RecyclerView with a header, one button row per sound asset name and a footer, so the
 * list has sounds.size() + 2 positions and sound i sits at position i + 1. Tapping a button plays
 * that asset from the sounds folder through one MediaPlayer field that is replaced on each played
 * tap. A tap counter decides when a loading dialog for an ad interrupts playback. Each row's
 * dropdown records the sound and a save or share action on the activity before the reward dialog
 * appears, and the header's bottom navigation opens the drawer, the store page or the readme.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import tallatec.viejo.lesbiano.botonera.meme.MainActivity;
import tallatec.viejo.lesbiano.botonera.meme.R;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tap counter shared by every row of this adapter, changed only when a finger lifts.
     */
    public int clickCount;
    public final MainActivity activity;
    public final Context context;
    /**
     * Replaced on every played tap, so stopSound acts on whichever player was created last.
     */
    public MediaPlayer player;
    public final ArrayList<String> sounds;
    public final int footerViewType = 2;
    /**
     * This must differ from 0 (header) and from footerViewType, the values that getSpanSize
     * compares against.
     */
    public final int itemViewType = 69;

    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
            this.navigation = view.findViewById(R.id.bottom_navigation);
        }

        public BottomNavigationView navigation;
    }

    public final class SoundViewHolder extends RecyclerView.ViewHolder {
        public SoundViewHolder(View view) {
            super(view);
            this.button = view.findViewById(R.id.button);
            this.nameText = this.itemView.findViewById(R.id.textNombre);
            this.dropdown = this.itemView.findViewById(R.id.dropdown);
        }

        public ImageView button;
        public BootstrapDropDown dropdown;
        public TextView nameText;

    }

    /**
     * The context must be the MainActivity itself because it is cast to it; any other Context
     * throws ClassCastException here.
     */
    public SoundAdapter(ArrayList<String> list, Context context, MediaPlayer mediaPlayer) {
        this.sounds = list;
        this.context = context;
        this.player = mediaPlayer;
        this.activity = (MainActivity) context;
    }

    @Override
    public int getItemViewType(int position) {
        // For 3 sounds, position 0 gives 0 (header), positions 1 to 3 give 69, and position 4,
        // being past sounds.size(), gives the footer type 2.
        if (position == 0) {
            return 0;
        }
        return position > sounds.size() ? footerViewType : itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == itemViewType) {
            System.out.println("Soy un item");
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_button, viewGroup, false);
            return new SoundViewHolder(view);
        } else if (viewType == 0) {
            System.out.println("Soy un header");
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_header, viewGroup, false);
            return new HeaderViewHolder(view);
        } else if (viewType == footerViewType) {
            System.out.println("Soy un footer");
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footer, viewGroup, false);
            return new FooterViewHolder(view);
        } else {
            // Only the three types from getItemViewType should reach this point; any other value
            // stops with an exception.
            throw new RuntimeException(":O");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // registers the icon fonts used by the dropdown widgets
        // These icon sets are put into the shared map again on every bind. Each put replaces the
        // previous entry for the same key.
        TypefaceProvider.registerDefaultIconSets();
        if (holder instanceof SoundViewHolder) {
            // Subtracting 1 skips the header: position 1 binds sounds[0].
            final String sound = this.sounds.get(position - 1);
            final SoundViewHolder soundViewHolder = (SoundViewHolder) holder;
            soundViewHolder.button.setBackgroundResource(R.drawable.button);
            soundViewHolder.button.setContentDescription(String.valueOf(position));
            soundViewHolder.button.performClick();
            // Display name: "hola_mundo.mp3" becomes "HOLA MUNDO". The ".MP3" removal matches only
            // because the name is upper-cased first.
            soundViewHolder.nameText.setText(sound.toUpperCase().replace('_', ' ').replace(".MP3", ""));
            // Touch, not click, drives playback: down shows the pressed drawable, up restores it
            // and plays, and cancel only restores it.
            soundViewHolder.button.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning true below consumes every event, so performClick is called here to
                    // keep click handling and accessibility working.
                    view.performClick();
                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        soundViewHolder.button.setBackgroundResource(R.drawable.button_down);
                    } else if (action == MotionEvent.ACTION_UP) {
                        soundViewHolder.button.setBackgroundResource(R.drawable.button);
                        clickCount++;
                        AdManager adsManager = activity.adsManager;
                        if (adsManager.isInterstitialReady()) {
                            // an ad comes on the 4th sound, afterwards with a chance of 1 in 11 per sound
                            boolean showAd = clickCount == 4;
                            // Shuffling 1..11 and taking the last entry gives each number the same
                            // chance; on tap 7, for example, a last entry of 4 shows the ad and 9
                            // does not.
                            if (clickCount > 4) {
                                List<Integer> numbers = new ArrayList<>();
                                for (int n = 1; n <= 11; n++) {
                                    numbers.add(n);
                                }
                                Collections.shuffle(numbers);
                                int rand = numbers.get(numbers.size() - 1);
                                System.out.println("El rand es:  " + rand);
                                showAd = rand == 4;
                            }
                            if (showAd) {
                                try {
                                    // Stops the current sound before the loading dialog, and the
                                    // tap returns without starting its own sound.
                                    player.stop();
                                } catch (Exception ignored) {
                                }
                                activity.getAlertManager().showLoadingDialog();
                                return true;
                            }
                        } else {
                            // Undoes the increment above, so taps count toward the fourth only
                            // while an interstitial is ready.
                            clickCount--;
                        }
                        try {
                            // The old player is stopped and released before a new one is made, so
                            // only one sound plays at a time.
                            if (player.isPlaying()) {
                                player.stop();
                                player.release();
                            }
                            try {
                                player.release();
                            } catch (Exception ignored) {
                            }
                            // The descriptor's offset and length select the asset's bytes inside
                            // the package; it is closed once setDataSource has taken them.
                            AssetFileDescriptor descriptor = context.getAssets().openFd("sounds/" + sound);
                            player = new MediaPlayer();
                            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                            descriptor.close();
                            // prepare() is synchronous, so the UI thread waits here until the
                            // player is ready to start.
                            player.prepare();
                            player.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (action == MotionEvent.ACTION_CANCEL) {
                        // A cancelled gesture, such as a scroll taking over, only resets the
                        // drawable, with no playing or counting.
                        soundViewHolder.button.setBackgroundResource(R.drawable.button);
                    }
                    return true;
                }
            });
            soundViewHolder.dropdown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View v, int id) {
                    // Dropdown entry 0 means save and 1 means share; any other id returns before
                    // the reward dialog opens.
                    if (id == 0) {
                        // The chosen sound and action are left on the activity for the reward
                        // dialog flow to run later.
                        activity.selectedSound = sound;
                        activity.pendingAction = new SaveSoundAction(activity);
                    } else if (id == 1) {
                        activity.selectedSound = sound;
                        activity.pendingAction = new ShareSoundAction(activity);
                    } else {
                        return;
                    }
                    activity.getAlertManager().showRewardDialog();
                }
            });
        } else if (!(holder instanceof HeaderViewHolder)) {
        } else {
            ((HeaderViewHolder) holder).navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    // main_option opens the drawer from the start edge, rateus_option opens the
                    // store listing for this package, and readme_option calls readmeLibrary.
                    int itemId = item.getItemId();
                    if (itemId == R.id.main_option) {
                        DrawerLayout layout = (DrawerLayout) activity.getViewById(R.id.drawer_layout);
                        layout.openDrawer(Gravity.START);
                    } else if (itemId == R.id.rateus_option) {
                        activity.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    } else if (itemId == R.id.readme_option) {
                        activity.readmeLibrary();
                    }
                    // Returning true shows the tapped item as selected.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Two extra slots hold the header and footer, so an empty list still yields 2 positions.
        return sounds.size() + 2;
    }

    /**
     * Stops the sound that plays; a player already released is left as it is.
     */
    public void stopSound() {
        // The catch covers calls on a released player, where isPlaying throws
        // IllegalStateException.
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (Exception ignored) {
        }
    }




}
