/*
 * Shows a mixed list of text and button rows driven by AdapterController. onCreateView inflates
 * the layout and binds the RecyclerView; onActivityCreated runs after it, builds the controller on
 * that view and fills it through setupAdapter. Each item carries its data object, this fragment as
 * the setup callback and a layout id, and adapterSetup uses that id to pick a binder. Taps and
 * long presses on the rows insert or remove items through the same controller.
 */
package me.taltetra.android.adapter.newAdapterTest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import me.taltetra.android.R;
import me.taltetra.android.adapter.base.AdapterController;
import me.taltetra.android.adapter.base.callback.IAdapterSetup;
import me.taltetra.android.adapter.base.callback.IRecyclerViewOnScrollBase;

public class TestFragment extends Fragment implements IAdapterSetup {
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * setupAdapter and every row listener go through this instance, and it stays null until
     * onActivityCreated creates it.
     */
    private AdapterController<Object> adapterController;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so ButterKnife has already filled
        // mRecyclerView here; creating the controller any earlier would hand it a null view.
        adapterController = AdapterController.createIntance(getContext(), mRecyclerView);
        setupAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_test, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * Each entry pairs a TestObject value with the layout id that adapterSetup later switches on,
     * so a ButtonType must go with item_button and a TextType with item_text, or the casts in the
     * binders fail.
     */
    public void setupAdapter() {
        List<AdapterController.AdapterData> listAdapterData = new ArrayList<>();
        listAdapterData.add(new AdapterController.AdapterData(new TestObject.ButtonType("abcc", R.color.v3_slate), this, R.layout.item_button));
        listAdapterData.add(new AdapterController.AdapterData(new TestObject.TextType("abc", "def"), this, R.layout.item_text));
        listAdapterData.add(new AdapterController.AdapterData(new TestObject.ButtonType("abcc", R.color.v3_slate), this, R.layout.item_button));
        listAdapterData.add(new AdapterController.AdapterData(new TestObject.TextType("abc", "def"), this, R.layout.item_text));
        adapterController.setListData(listAdapterData);
        // The same list, holding the same AdapterData objects, is handed to the controller a
        // second time, with index 1.
        adapterController.addListData(1, listAdapterData);
        adapterController.addOnScroll(new IRecyclerViewOnScrollBase() {
            @Override
            public void onScroll(int firstVisibleItem, int lastVisibleItem) {
            }

            @Override
            public void moveToLast(Object o) {
            }
        });

    }

    /**
     * Compares itemType with the two layout ids used in the AdapterData entries; any other value
     * leaves the holder untouched.
     */
    @Override
    public void adapterSetup(int itemType, RecyclerView.ViewHolder viewHolder, int position, Object object) {
        if (itemType == R.layout.item_text) {
            textAdapterSetup(viewHolder, position, object);
        } else if (itemType == R.layout.item_button) {
            buttonAdapterSetup(viewHolder, position, object);
        }
    }

    private void textAdapterSetup(RecyclerView.ViewHolder viewHolder, int position, Object object) {
        // Both casts assume the object and holder belong to an item_text entry; a mismatch throws
        // ClassCastException.
        TestObject.TextType textType = (TestObject.TextType) object;
        TextViewHolder textViewHolder = (TextViewHolder) viewHolder;
        // Even positions show string and odd ones show string2, so TextType("abc", "def") reads
        // "abc" at position 2 and "def" at position 3.
        textViewHolder.text.setText(position % 2 == 0 ? textType.string : textType.string2);
        textViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap inserts at index 0, using the current time in milliseconds as the text
                // so that successive rows differ.
                adapterController.addItem(0, new TestObject.TextType(System.currentTimeMillis() + "", "t " + System.currentTimeMillis()), TestFragment.this, R.layout.item_text);
            }
        });
        // Inserts at the position captured when this row was bound. Returning true consumes the
        // long press, so the click listener does not also run when the touch is released.
        textViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                adapterController.addItem(position, new TestObject.TextType(System.currentTimeMillis() + "", "t " + System.currentTimeMillis()), TestFragment.this, R.layout.item_text);
                return true;
            }
        });
        // The text view has its own click listener, so a tap on the text removes the row at the
        // position captured when it was bound, while a tap elsewhere in the row inserts.
        textViewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterController.removeItem(position);
            }
        });
    }

    private void buttonAdapterSetup(RecyclerView.ViewHolder viewHolder, int position, Object object) {
        TestObject.ButtonType buttonType = (TestObject.ButtonType) object;
        ButtonHolder buttonHolder = (ButtonHolder) viewHolder;
        buttonHolder.button.setText(buttonType.string);
        buttonHolder.button.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings({"unchecked", "unused"})
            @Override
            public void onClick(View v) {
                adapterController.removeItem(position);
            }
        });
        // color holds a color resource id, resolved here through the fragment's resources;
        // getContext() is null once the fragment is detached.
        buttonHolder.button.setTextColor(getContext().getResources().getColor(buttonType.color));
        buttonHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings({"unchecked", "unused"})
            @Override
            public void onClick(View v) {
                // A tap on the row outside the button inserts a new button row at index 0,
                // labelled with the current time in milliseconds.
                adapterController.addItem(0, new TestObject.ButtonType(System.currentTimeMillis() + "", R.color.v3_slate), TestFragment.this, R.layout.item_button);
            }
        });
        buttonHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressWarnings({"unchecked", "unused"})
            @Override
            public boolean onLongClick(View v) {
                // Returning true keeps a normal click from also firing when the touch is released.
                adapterController.addItem(position, new TestObject.ButtonType(System.currentTimeMillis() + "", R.color.v3_slate), TestFragment.this, R.layout.item_button);
                return true;
            }
        });
        buttonHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterController.removeItem(position);
            }
        });
        buttonHolder.button.setOnLongClickListener(new View.OnLongClickListener() {

            @SuppressWarnings({"unchecked", "unused"})
            @Override
            public boolean onLongClick(View v) {
                // A long press on the button inserts three button rows at this row's bound
                // position, using the addListData overload that takes the raw objects plus the
                // shared callback and layout id.
                List<TestObject.ButtonType> buttonTypes = new ArrayList<>();
                buttonTypes.add(new TestObject.ButtonType("abcc", R.color.v3_slate));
                buttonTypes.add(new TestObject.ButtonType("abcz", R.color.v3_slate));
                buttonTypes.add(new TestObject.ButtonType("abcx", R.color.v3_slate));
                adapterController.addListData(position, buttonTypes, TestFragment.this, R.layout.item_button);
                return true;
            }
        });
    }
}
