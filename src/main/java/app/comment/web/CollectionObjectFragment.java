/*
 * Shows one number: the int argument stored under object, written into the text1 view of its
 * layout.
 */
package app.comment.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ai.dating.apps.assistant.tips.R;

public class CollectionObjectFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_collection_object, viewGroup, false);
    }

    /**
     * getArguments must be set before the view is created, or this throws; a missing object key
     * shows 0.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.text1)).setText(Integer.toString(getArguments().getInt("object")));
    }
}
