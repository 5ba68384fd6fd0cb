package com.garritec.fakecall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garritec.fakecall.a.UiSelectAdapter;
import com.garritec.fakecall.helper.UiVersionManager;

import java.util.ArrayList;

/**
 * One tab of call screens; a tap makes that screen the one calls ring in.
 */
public class UiListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private UiSelectAdapter adapter;

    public static UiListFragment newInstance(int tab, ArrayList items) {
        UiListFragment fragment = new UiListFragment();
        // kept in the arguments, so a re-created fragment shows the same rows
        Bundle args = new Bundle();
        args.putSerializable("items", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new UiSelectAdapter(getActivity(), (ArrayList) getArguments().getSerializable("items"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    /**
     * The mark may have moved on the other tab.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UiVersionManager.getInstance(getActivity()).setUiIndex((int) id);
        UiVersionManager.getInstance(getActivity()).saveConfig(getActivity());
        // the call form that opened the picker takes this screen
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("ui_index", (int) id));
        adapter.notifyDataSetChanged();
    }
}
