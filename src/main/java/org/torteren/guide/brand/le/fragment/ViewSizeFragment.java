/*
 * Lets the user choose between a standard and an enlarged preview size, shown as two selectable
 * rows that each have an image and a label. Tapping a row repaints both rows so that one looks
 * pressed and the other normal. The choice lives only in the views, so nothing is stored or passed
 * on when moving forward to StartLeWorldFragment or back to FontSizeFragment.
 */
package org.torteren.guide.brand.le.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.torteren.guidelib.R;

public class ViewSizeFragment extends LeFragment implements View.OnClickListener{

    /**
     * The four row views are assigned in bindViews and read in onClick, so onClick relies on
     * bindViews having run from onCreateView.
     */
    private ImageView defaultImage;
    private TextView defaultText;
    
    private ImageView enlargeImage;
    private TextView enlargeText;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_le_view_size, container, false);
       
        bindViews(view);
        
        return view;
    }
    @Override
    void onNextClicked() {
        this.forwardSendPage(new StartLeWorldFragment());
    }
    @Override
    void onMoreClicked() {
        
    }
   
    @Override
    public boolean onBack() {
       this.forwardSendPage(new FontSizeFragment());
        return true;
    }
    @Override
    void bindViews(View view) {
        // The inherited bindViews runs first, so setTitle can act on views the base class has
        // bound.
        super.bindViews(view);
        setTitle("\u9009\u62e9\u8bd5\u56fe\u5927\u5c0f");
        
        defaultImage = (ImageView) view.findViewById(R.id.view_size_iv_def);
        defaultText = (TextView) view.findViewById(R.id.view_size_tv_def);
        
        enlargeImage = (ImageView) view.findViewById(R.id.view_size_iv_enlarge);
        enlargeText = (TextView) view.findViewById(R.id.view_size_tv_enlarge);
        
        // Listeners go on the select containers rather than on the image or text, so a tap
        // anywhere on a row selects it.
        view.findViewById(R.id.view_size_select_def).setOnClickListener(this);
        view.findViewById(R.id.view_size_select_enlarge).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Each branch sets all four views, not only the tapped row, so the result is correct
        // whichever row was marked before. The label with the parenthesised suffix and the press
        // colour marks the current choice.
        if(R.id.view_size_select_def == id) {
            defaultImage.setBackgroundResource(R.drawable.ic_le_view_size_def_press);
            enlargeImage.setBackgroundResource(R.drawable.ic_le_view_size_enlarge_normal);
            
            defaultText.setText("\u6807\u51c6(\u5f53\u524d)");
            // Resources.getColor turns the colour resource id into the ARGB int that setTextColor
            // expects.
            defaultText.setTextColor(this.getResources().getColor(R.color.guide_le_view_size_press));
            
            enlargeText.setText("\u653e\u5927");
            enlargeText.setTextColor(this.getResources().getColor(R.color.guide_le_view_size_normal));
        }else if(R.id.view_size_select_enlarge == id) {
            defaultImage.setBackgroundResource(R.drawable.ic_le_view_size_def_normal);
            enlargeImage.setBackgroundResource(R.drawable.ic_le_view_size_enlarge_press);
            
            defaultText.setText("\u6807\u51c6");
            defaultText.setTextColor(this.getResources().getColor(R.color.guide_le_view_size_normal));
            
            enlargeText.setText("\u653e\u5927(\u5f53\u524d)");
            enlargeText.setTextColor(this.getResources().getColor(R.color.guide_le_view_size_press));
        }
    }
}
