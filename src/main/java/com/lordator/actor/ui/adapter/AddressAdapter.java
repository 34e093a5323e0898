/*
 * Shows a list of customer addresses, marks one as the default and lets each row's edit and delete
 * buttons hand the chosen address to listeners elsewhere. getView binds each row and tags its
 * three buttons with that row's AddressData. The ViewHolder click handlers read the tag back, so
 * they act on the row's current data even after its view is recycled. Choosing a default rewrites
 * the status of every entry in the shared list and redraws; edit and delete are only posted on the
 * event bus.
 */
package com.lordator.actor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.actor.R;
import com.lordator.actor.entity.AddressData;
import com.lordator.actor.ui.BaseListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

public class AddressAdapter extends BaseListAdapter<AddressData> {

    /**
     * Static, so one list is shared by every AddressAdapter; getView points it at the adapter's
     * data and defaultAddress in the ViewHolder walks it.
     */
    static List<AddressData> mAddressList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view that carries no holder tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_address, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        mAddressList = mDatas;
        AddressData addressData = mAddressList.get(position);
        holder.merchNameTv.setText(addressData.getCustomerName());
        holder.merchAddressTv.setText(addressData.getCustomerAddress());
        // Status 1 marks the default address; any other value unchecks the button, which also
        // resets a recycled row that was checked before.
        if (addressData.getCustomerAddressStatus() == 1) {
            holder.addressRbtn.setChecked(true);
        } else {
            holder.addressRbtn.setChecked(false);
        }
        // The tags are rewritten on every bind, so a recycled row's buttons point at the data now
        // shown rather than the row they held earlier.
        holder.addressEditTv.setTag(addressData);
        holder.addressDeleteTv.setTag(addressData);
        holder.addressRbtn.setTag(addressData);

        holder.setAdapter(this);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.merch_name_tv)
        TextView merchNameTv;
        @Bind(R.id.merch_address_tv)
        TextView merchAddressTv;
        @Bind(R.id.default_address_rbtn)
        RadioButton addressRbtn;
        @Bind(R.id.address_edit_tv)
        TextView addressEditTv;
        @Bind(R.id.address_delete_tv)
        TextView addressDeleteTv;
        AddressAdapter adapter;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        public void setAdapter(AddressAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Every entry equal to the tagged one gets status 1 and all others 0, so after the redraw
         * only those rows show checked; a null tag changes nothing.
         */
        @OnClick(R.id.default_address_rbtn)
        void defaultAddress(View v) {
            if (v.getTag() != null) {
                AddressData checkAddress = (AddressData) v.getTag();  //选中的地址
                for (AddressData address : mAddressList) {
                    if (address.equals(checkAddress))
                        address.setCustomerAddressStatus(1);
                    else
                        address.setCustomerAddressStatus(0);
                }
                adapter.notifyDataSetChanged();
            }
        }

        @OnClick(R.id.address_edit_tv)
        void addressEdit(View v) {
            AddressData editAddress = (AddressData) v.getTag();
            // Subscribers registered for the tag "update_address" receive the row's AddressData;
            // this class does not edit it itself.
            EventBus.getDefault().post(editAddress, "update_address");
        }

        @OnClick(R.id.address_delete_tv)
        void addressDelete(View v){
            AddressData deleteAddress = (AddressData) v.getTag();
            // Only posts the row's data under "delete_address"; the list is not changed here.
            EventBus.getDefault().post(deleteAddress, "delete_address");
        }
    }
}
