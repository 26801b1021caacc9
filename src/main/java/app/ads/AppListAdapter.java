/*
 * Shows a list of App entries in a RecyclerView. Each row is inflated from row_app and shows the
 * app's name. A tap on the whole row asks the activity to open a VIEW intent on the store details
 * URL built from the package name. The adapter keeps the list it was given and reads it at each
 * bind and count.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tallatec.viejo.lesbiano.botonera.meme.App;
import tallatec.viejo.lesbiano.botonera.meme.MainActivity;
import tallatec.viejo.lesbiano.botonera.meme.R;

import java.util.List;

/**
 * One row per app with its name; a tap opens the app's store page.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    public final List<App> apps;
    public final MainActivity activity;

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public AppViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.appName);
        }
    }

    public AppListAdapter(List<App> list, MainActivity mainActivity) {
        this.apps = list;
        this.activity = mainActivity;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_app, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final App app = this.apps.get(position);
        holder.name.setText(app.getName());
        // The listener is replaced on every bind, so a recycled row opens the package of the app
        // it now shows.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()))));
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }
}
