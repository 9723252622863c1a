/*
 * Shows honor attachments in a grid of checkbox cells, each with an image and a caption, and lets
 * the user pick a set of positions. The attachment and caption lists arrive through message 999 in
 * onReceiveMessage. initWidgetsData copies the app-wide id list from EIApplication into posid. The
 * checkbox listeners in getView then add or remove positions in posid. The confirm button writes
 * posid back through setId and closes the fragment. The adapter is built in initWidgetsEvent from
 * whatever attach and honorTwo hold at that moment.
 */
package com.ei.app.fragment.proposal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.intserv.eagent.bmodel.AttachmentBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.proposal.mail.Honordata;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.fragment.TPBaseCenterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Description: 添加荣誉
 * </pre>
 */
public class ChooseHonor extends TPBaseCenterFragment {

    private GridView gv_honor;
    private ImageButton ib_determine;
    /**
     * One grid cell per element. Index i here pairs with index i of honorTwo, so honorTwo needs at
     * least as many entries as this list.
     */
    private List<AttachmentBO> attach= null;
    /**
     * Scratch buffer that each getView call overwrites with the bytes of the cell being drawn.
     */
    byte[] fileContent = null;
    private LayoutInflater Inflater;
    private Honordata data = new Honordata();
    private List<String> honorTwo = null;
    /**
     * Working selection of grid positions. It is a separate list from the one EIApplication
     * returns, so toggling boxes leaves that list untouched until confirm.
     */
    private List<Integer> posid = new ArrayList<Integer>();


    @Override
    protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Inflater = inflater;
        return inflater.inflate(R.layout.fm_choose_honor, null);
    }

    @Override
    protected void initWidgets() {
        gv_honor = (GridView) fgView.findViewById(R.id.gv_honor);
        ib_determine = (ImageButton) fgView.findViewById(R.id.ib_determine);
    }

    @Override
    protected void initWidgetsEvent() {
        // The adapter keeps the list references passed here; later reassignment of the fields in
        // onReceiveMessage does not reach it.
        gv_honor.setAdapter(new DivisionListTableAdapter(attach,honorTwo));
        ib_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishes the edited selection before the fragment is popped.
                EIApplication.getInstance().setId(posid);
                popupTopFragmentController();
            }
        });
    }

    @Override
    protected void onReceiveMessage(int msgWhat, Object msg) {
        super.onReceiveMessage(msgWhat, msg);
        switch (msgWhat) {
            case 999:
                // Replaces the whole Honordata and refreshes both list fields from it.
                data = (Honordata)msg;
                attach = data.getAttach();
                honorTwo= data.getHonorTwo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initWidgetsData() {
          // Copies each stored id into posid, so the grid opens with the previous selection
          // already ticked.
          for (int i = 0; i <EIApplication.getInstance().getId().size();i++){
            posid.add(EIApplication.getInstance().getId().get(i));
        }
    }

    class DivisionListTableAdapter extends BaseAdapter {

        List<AttachmentBO> attach = null;
        List<String> honorTwo=null;

        public DivisionListTableAdapter(List<AttachmentBO> attach,List<String> honorTwo) {
            this.attach = attach;
            this.honorTwo = honorTwo;
        }

        @Override
        public int getCount() {
            // The cell count equals the attachment count, so attach must be non-null once the grid
            // asks for it.
            return attach.size()<0 ? 1 : attach.size();
        }
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        private class ViewHolder{
            private CheckBox cb_salutation;
            private ImageView honor_chart;
            private TextView tv_awards;

        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = Inflater.inflate(R.layout.honor_item,null);
                holder = new ViewHolder();
                holder.cb_salutation  = (CheckBox)convertView.findViewById(R.id.cb_salutation);
                holder.honor_chart = (ImageView)convertView.findViewById(R.id.honor_chart);
                holder.tv_awards = (TextView)convertView.findViewById(R.id.tv_awards);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
                // Ticks the cell if its position is in the working selection posid.
                holder.cb_salutation.setOnCheckedChangeListener(null);
                holder.cb_salutation.setChecked(false);
                for (int i = 0; i < posid.size(); i++){
                    // Integer from posid is unboxed here, so this compares values, not references.
                    if (posid.get(i) == position){
                        holder.cb_salutation.setChecked(true);
                    }
                }


            // The listener is attached only after the checked state has been restored above, so
            // those setChecked calls cannot fire a recycled cell's old listener and edit posid for
            // another position.
            holder.cb_salutation .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        posid.add(position);
                    }else{
                        for (int i = 0; i < posid.size(); i++){
                            if (posid.get(i) == position){
                                // Removes the entry whose stored value equals this cell's
                                // position.
                                posid.remove(i);//删除所选的id
                            }
                        }
                    }
                }
            });


            // The full display width, with 300 as the second bound, is passed to the image cache,
            // and the same PersonalProfileFragment.TUPIAN key is used for every cell.
            int W = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            fileContent = attach.get(position).getFileContent();
            Bitmap bmp= TPImageCacheKit.getImageCache().put(PersonalProfileFragment.TUPIAN,fileContent,W,300);
            holder.honor_chart.setImageBitmap(bmp);
            // Caption comes from honorTwo at the same index as the attachment.
            holder.tv_awards.setText(honorTwo.get(position));
            return convertView;
        }
    }


}
