/*
 * Binds a list of family members to selectable rows so the user can pick members to add to a team.
 * Each row's add marker follows the member's select flag. A row tap reports that flag to a
 * registered MemberSelectListener. The row divider is hidden for the last item in the list.
 */
package com.pelmebex.moshen.team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;

public class AddTeamMemberAdapter extends BaseAdapter<FamilyMemberInfo>{
    protected Context context;
    private MemberSelectListener selectListener;

    public AddTeamMemberAdapter(Context context) {
        // Uses the default row layout and binding variable id, and delegates to the full
        // constructor.
        this(R.layout.item_add_team_member, 16,context);
    }

    public AddTeamMemberAdapter(int layoutResId, int variableId,
                                Context context) {
        super(layoutResId, variableId);
        this.context = context;
    }

    @Override
    protected void convert(BindingViewHolder holder, FamilyMemberInfo data) {
        // The base adapter's data binding runs first, and the selection marker and click handler
        // are then applied on top of it.
        super.convert(holder, data);
       TextView tvMemberAdd =  holder.getView(R.id.tv_member_add);
       // The selected state is read only from the bean, so whatever sets isSelect decides what the
       // marker shows.
       tvMemberAdd.setSelected(data.isSelect());
       holder.getView(R.id.ll_member_layout).setOnClickListener(view -> onMemberClick(data,view));
       // indexOf finds the first equal element, so the last row is matched by equality rather than
       // by its position.
       if (mData.indexOf(data)==(mData.size()-1)){
           holder.getView(R.id.diver).setVisibility(View.GONE);
       }
    }
    /**
     * Reports the member's current isSelect value without changing it, and does nothing when no
     * listener has been set.
     */
    private void onMemberClick(FamilyMemberInfo info, View view){
        if (selectListener != null) {
            if(info.isSelect()){
                selectListener.onMemberSelected(info);
            }else {
                selectListener.onMemberDeselected(info);
            }
        }
    }

    public void setSelectListener(MemberSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the row's member from onMemberClick, which picks one of the two methods from the
     * member's select flag.
     */
    public interface MemberSelectListener {

        void onMemberSelected(FamilyMemberInfo info);
        void onMemberDeselected(FamilyMemberInfo info);
    }
}
