/*
 * Subclasses supply a card type, a preference key and a pager activity. onCreateView reads the
 * PACKID preference and loads that pack's CARD_DETAILS rows of the type into cards. It shows them
 * through a RecyclerView adapter that fetches each image with CardImage.load. A tap stores the
 * tapped position under the subclass's key and replaces this screen with the pager.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * Two columns of the pack's cards of one type, in the order of their pager; a tap opens the
 * pager at that card.
 */
public abstract class Online_Grid extends Fragment {
    /**
     * Filled once in onCreateView; the position a tap stores is an index into this list.
     */
    final ArrayList<online_values> cards = new ArrayList<>();

    /** The card type, the preference naming the pager's position, and the pager. */
    abstract String type();

    abstract String position();

    abstract Class<?> pager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.horizontal1, container, false);
        final SharedPreference sp = new SharedPreference();
        SQLiteDatabase db = Online_Cards.tables(getActivity());
        // Only the pack id and card name are kept, which is all CardImage.load needs to build the
        // URL.
        Cursor c = db.rawQuery("select * from CARD_DETAILS where TYPE=? and PACKID=?",
                new String[]{type(), sp.getString(getActivity(), "PACKID")});
        while (c.moveToNext()) {
            online_values card = new online_values();
            card.setPid(c.getString(c.getColumnIndex("PACKID")));
            card.setCname(c.getString(c.getColumnIndex("CARDNAME")));
            cards.add(card);
        }
        c.close();
        db.close();
        // With no rows nocards is shown; otherwise no_thing is hidden.
        if (cards.isEmpty()) {
            rootView.findViewById(R.id.nocards).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.no_thing).setVisibility(View.GONE);
        }
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.h_list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.template_imgs, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each bind starts its own background fetch for the card at that position.
                CardImage.load((ImageView) holder.itemView.findViewById(R.id.item_imgs), cards.get(position));
            }

            @Override
            public int getItemCount() {
                return cards.size();
            }
        });
        list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the third card stores 2 under the subclass's preference key.
                sp.putInt(getActivity(), position(), position);
                // Only types other than "W" record ONLINE as NEW_PROFILE_BACK.
                if (!type().equals("W")) sp.putString(getActivity(), "NEW_PROFILE_BACK", "ONLINE");
                getActivity().finish();
                startActivity(new Intent(getActivity(), pager()));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }));
        return rootView;
    }
}
