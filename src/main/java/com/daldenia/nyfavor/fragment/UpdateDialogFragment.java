/*
 * Dialog that offers an app update, described by an Update passed to setUpdateInfo before the
 * dialog is shown. onViewCreated fills in the description, version name and size, and attaches
 * UpdateNowClickListener. If no Update was set, the dialog dismisses itself at once. The later
 * button always gets UpdateLaterClickListener.
 */
package com.daldenia.nyfavor.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.model.Update;

public final class UpdateDialogFragment extends DialogFragment {
    private TextView detailView;
    private TextView versionView;
    private TextView sizeView;
    private Button updateNowButton;
    private Button laterButton;
    /**
     * Package-private so UpdateNowClickListener can read the URL and version name. It is not saved
     * in the bundle, so it is null after the system recreates the fragment.
     */
    Update updateInfo;

    public final void setUpdateInfo(final Update info) {
        this.updateInfo = info;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle("发现新版本");
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailView = (TextView) view.findViewById(R.id.update_detail);
        versionView = (TextView)view.findViewById(R.id.update_vname);
        sizeView = (TextView)view.findViewById(R.id.update_size);
        updateNowButton = (Button)view.findViewById(R.id.update_now);
        laterButton = (Button)view.findViewById(R.id.talk_later);
        if(this.updateInfo != null){
            detailView.setText(updateInfo.getDescription());
            versionView.setText("版本信息："+updateInfo.getVersionName());
            sizeView.setText("安装包大小:"+updateInfo.getSize());
            updateNowButton.setOnClickListener(new UpdateNowClickListener(this));
        }else{
            // With no update info there is nothing to show, so the dialog closes right away.
            dismiss();
        }

        laterButton.setOnClickListener(new UpdateLaterClickListener(this));
    }
}
