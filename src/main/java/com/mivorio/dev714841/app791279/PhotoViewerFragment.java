/*
 * Builds one viewer page from its arguments. newInstance packs the asset path, title, caption and
 * caption flag into a Bundle. onCreateView reads them back to load the photo with Glide and fill
 * the texts. setCaptionVisibility updates the stored flag and, while a view exists, the panel.
 * Because everything lives in the arguments, a fragment the framework recreates through the
 * no-argument constructor shows the same page.
 */
package com.mivorio.dev714841.app791279;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the photo, and a caption panel with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "caption_visible";

    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, CaptionSettings settings) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);

        ImageView photo = view.findViewById(R.id.photo);
        Glide.with(this).load("file:///android_asset/" + args.getString(ARG_ASSET_PATH)).into(photo);
        // A long press on the photo opens the activity's wallpaper and share menu.
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));

        captionPanel = view.findViewById(R.id.caption_panel);
        // INVISIBLE rather than GONE keeps the panel's space in the layout.
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so the fragment, which a pager may keep alive, holds no destroyed
        // view; setCaptionVisibility then only updates the arguments.
        captionPanel = null;
    }

    /**
     * Keeps the state in the arguments, so a view made later, or after recreation, applies it.
     */
    public void setCaptionVisibility(boolean visible, boolean animate) {
        // Requires arguments, which newInstance always sets.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);

        if (captionPanel != null) {
            captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (animate) {
                // The fade runs from 0 to 1 when showing and from 1 to 0 when hiding, over 200 ms.
                // The visibility is already final, so the animation only smooths the change.
                AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(200);
                // Posting to the panel's queue starts the fade on a later main-thread pass, after
                // this call returns.
                captionPanel.post(new AnimationStarter(captionPanel, fade));
            }
        }
    }
}
