/*
 * Lists verified offline contacts grouped under headings, and tapping a contact calls its phone
 * number. onCreateView binds the recycler view, injects dependencies, creates the adapter
 * controller and starts the request, with a progress dialog shown while it runs. The response is
 * flattened into heading and contact rows through two small wrapper classes, and the controller
 * calls back adapterSetup to bind each row by its layout id.
 */
package me.taltetra.android.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.ListUtils;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.adapter.base.AdapterController;
import me.taltetra.android.adapter.base.callback.IAdapterSetup;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.holder.ContactOfflineViewHolder;
import me.taltetra.android.holder.TitleViewHolder;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.sharedjava.model.GetVerifiedContactOfflineAPI;
import me.taltetra.sharedjava.model.base.GroupContact;
import me.taltetra.sharedjava.model.base.OfflineContact;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContactOfflineFragment extends BaseFragment implements IAdapterSetup {

    @Inject
    ApiLogic apiLogic;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private AdapterController<Object> adapterController;


    public static ContactOfflineFragment newInstance() {
        ContactOfflineFragment fragment = new ContactOfflineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.inject(this, view);
        // Injection happens here, not in onCreate, and must come before getListContact, which uses
        // apiLogic.
        TalteTraApp.get(getContext()).inject(this);
        // Created before the request so that the response handler has a controller to add rows to.
        adapterController = AdapterController.createIntance(getContext(), mRecyclerView);
        getListContact();
        return view;
    }

    private void getListContact() {
        // The success handler and the error handler each close this dialog first.
        showProgressDialog();
        // The request is sent without setting any fields.
        GetVerifiedContactOfflineAPI.Request request = new GetVerifiedContactOfflineAPI.Request();
        addToSubscriptionList(apiLogic.callServer(request, GetVerifiedContactOfflineAPI.Response.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetVerifiedContactOfflineAPI.Response>() {
                    @Override
                    public void call(GetVerifiedContactOfflineAPI.Response response) {
                        closeProgressDialog();
                        // A null response or an empty group list gets the same connection-error
                        // toast as a failure, and no rows are added.
                        if (response != null && !ListUtils.isEmpty(response.groupContacts)) {
                            setupAdapter(response.groupContacts);
                        } else {
                            Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        closeProgressDialog();
                        Toast.makeText(getContext(), getString(R.string.error_connect), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    public void setupAdapter(List<GroupContact> groupContacts) {
        for (GroupContact groupContact : groupContacts) {
            // Each group adds one heading row followed by one row per contact, in the server's
            // order. For example, group X with 2 contacts and group Y with 1 give heading X,
            // contact, contact, heading Y, contact. A group whose contact list is empty still gets
            // its heading.
            adapterController.addItem(new ContactTitle(groupContact.name), this, R.layout.item_title);
            for (OfflineContact offlineContact : groupContact.contacts) {
                adapterController.addItem(new ContactData(offlineContact.name, offlineContact.phone), this, R.layout.item_contact_offline);
            }
        }
    }

    @Override
    public void adapterSetup(int itemType, RecyclerView.ViewHolder viewHolder, int position, Object data) {
        // The layout id chosen in setupAdapter decides both the holder type and the data class
        // cast here.
        if (itemType == R.layout.item_contact_offline) {
            ContactOfflineViewHolder contactViewHolder = (ContactOfflineViewHolder) viewHolder;
            final ContactData contactData = (ContactData) data;
            contactViewHolder.tvContent.setText(contactData.name);
            contactViewHolder.tvPhone.setText(contactData.phone);
            contactViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // contactData is final so that the listener can capture it, and its phone
                    // string is passed to Utils.makeCall unchanged.
                    Utils.makeCall(getContext(), contactData.phone);
                }
            });
        } else if (itemType == R.layout.item_title) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
            ContactTitle contactTitle = (ContactTitle) data;
            titleViewHolder.tvContent.setText(contactTitle.name);
        }
    }

    /**
     * These wrappers give headings and contacts distinct types inside the Object-typed controller.
     * As inner classes, each one holds a reference to the fragment.
     */
    private class ContactTitle {
        public ContactTitle(String name) {
            this.name = name;
        }

        public String name;
    }

    /**
     * Copies only the name and phone of an OfflineContact, which is what the contact row shows and
     * dials.
     */
    private class ContactData {
        public ContactData(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public String name;
        public String phone;
    }


}
