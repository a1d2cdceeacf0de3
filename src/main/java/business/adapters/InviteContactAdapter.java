/*
 * Backs a contact-picking list in which each row shows a contact's nick name and phone, plus a
 * check icon driven by a separate selection list. A catalog header appears above the first row of
 * each catalog group. An AlphaSideBar asks the adapter for the row where a letter starts, looked
 * up in a map the owner supplies through setAlphaIndex. Selection changes go through
 * toggleSelection, selectAll and clearSelection, and only the last two refresh the list
 * themselves.
 */
package business.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuita.sdk.im.db.module.Contact;
import com.veldania.priritor.R;
import com.veldania.priritor.im.view.AlphaSideBar;

import java.util.ArrayList;
import java.util.Map;

public final class InviteContactAdapter extends BaseAdapter implements AlphaSideBar.LetterIndexer {
	
    private ArrayList<Contact> contacts; // 所有的通讯录
    private ArrayList<Contact> selectedContacts = new ArrayList<Contact>(); // 选中的
    /**
     * Maps a letter to its first row position; it is null until setAlphaIndex is called, and then
     * every side-bar lookup returns -1.
     */
    private Map<String, Integer> alphaIndexMap;
    private Context context;
    
    
    public InviteContactAdapter(Context context, ArrayList<Contact> contacts) {
        super();
        this.contacts = contacts;
        this.context = context;
    }


    public void setAlphaIndex(Map<String, Integer> alphaIndex) {
        this.alphaIndexMap = alphaIndex;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 1.准备UI
        if (convertView == null) {
        	LayoutInflater inflater = LayoutInflater.from(context);
        	convertView = inflater.inflate(R.layout.item_invite_from_sms, parent, false);
        	holder = new ViewHolder();
        	holder.checkBox = (ImageView) convertView.findViewById(R.id.iv_check_box);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_contact_num);
            holder.headerView = (TextView) convertView.findViewById(R.id.header);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Contact dataSource = contacts.get(position);
        holder.nameView.setText(dataSource.getNick_name());
        holder.numberView.setText(dataSource.getPhone());
        // Membership uses List.contains, so it depends on Contact equality and scans the whole
        // selection for each row drawn.
        if(!selectedContacts.contains(dataSource)){
        	holder.checkBox.setImageResource(R.drawable.icon_select_default);
        }else{
        	holder.checkBox.setImageResource(R.drawable.icon_selected);
        }
        String catalog = contacts.get(position).getCatalog();
        // A header shows on the first row and wherever the catalog differs from the previous
        // row's; for catalogs A, A, B, rows 0 and 2 show headers and row 1 hides its header.
        if (position == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.headerView.setText(catalog);
        } else {
            String lastCatalog = contacts.get(position - 1).getCatalog();
            // A null previous catalog counts as a change and shows the header.
            if (lastCatalog != null && catalog.equals(lastCatalog)) {
                holder.headerView.setVisibility(View.GONE);
            } else {
                holder.headerView.setVisibility(View.VISIBLE);
                holder.headerView.setText(catalog);
            }
        }

        return convertView;
    }

    private final class ViewHolder {
    	private ImageView checkBox;
        private TextView headerView;
        private TextView nameView;
        private TextView numberView;
    }

	@Override
	public int getPositionForSection(char section) {
		// The letter is wrapped in a one-character String because the map is keyed by String.
		String v = new String(new char[]{section});
		if (alphaIndexMap != null && alphaIndexMap.containsKey(v)) {
            return alphaIndexMap.get(v);
        }
		return -1;
	}
	
    /**
     * Adds the contact if absent and removes it otherwise. It does not call notifyDataSetChanged,
     * so the caller must refresh the list to update the icon.
     */
    public void toggleSelection(Contact contact) {
    	if(!selectedContacts.contains(contact)){
    		selectedContacts.add(contact);
    	}else{
    		selectedContacts.remove(contact);
    	}
    }
    
    public int getSelectedCount(){
    	return selectedContacts.size();
    }
    
    /**
     * Returns the adapter's own list, so later selection changes show through it.
     */
    public ArrayList<Contact> getSelectedContacts(){
    	return selectedContacts;
    }
    
    public void selectAll(){
    	// Clearing first keeps each contact in the selection only once, even if some were already
    	// selected.
    	selectedContacts.clear();
    	selectedContacts.addAll(contacts);
    	notifyDataSetChanged();
    }
    
    public void clearSelection(){
    	selectedContacts.clear();
    	notifyDataSetChanged();
    }
	
}
