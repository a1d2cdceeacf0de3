package tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.tuita.sdk.im.db.module.Contact;
import com.veldania.priritor.module.MobiContactEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prepares the phone contacts of the SMS invite in the background: sorted by their index letter
 * ("#" last), with the first list position of each letter; the result goes to the handler as a
 * MobiContactEntity (message obj). The list given to execute receives the sorted contacts.
 */
public class SmsInviteTask extends AsyncTask<List<Contact>, Void, MobiContactEntity> {

    private final List<Contact> contacts;
    private final Handler handler;

    public SmsInviteTask(List<Contact> contacts, Handler handler) {
        this.contacts = contacts;
        this.handler = handler;
    }

    @SafeVarargs
    @Override
    protected final MobiContactEntity doInBackground(List<Contact>... params) {
        // The list passed to execute is filled in place and handed on in the entity. With none
        // given, a new list is used.
        List<Contact> sorted = params.length > 0 && params[0] != null ? params[0] : new ArrayList<Contact>();
        // Appends to what that list already holds; any earlier items are kept and sorted along
        // with the contacts.
        sorted.addAll(contacts);
        Collections.sort(sorted, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                String ca = a.getCatalog();
                String cb = b.getCatalog();
                // Equal catalogs are checked first, so "#" against "#" gives 0 rather than 1.
                // getCatalog must not return null.
                if (ca.equals(cb)) {
                    return 0;
                }
                if ("#".equals(ca)) {
                    return 1;
                }
                // "#" goes after every other index letter. Other letters compare as strings, so
                // "A" comes before "B".
                return "#".equals(cb) ? -1 : ca.compareTo(cb);
            }
        });
        Map<String, Integer> alphaIndex = new HashMap<String, Integer>();
        for (int i = 0; i < sorted.size(); i++) {
            String letter = sorted.get(i).getCatalog();
            // Only the first position of each letter is kept. Sorted catalogs A, A, B, # give A→0,
            // B→2, #→3.
            if (!alphaIndex.containsKey(letter)) {
                alphaIndex.put(letter, i);
            }
        }
        return new MobiContactEntity(sorted, alphaIndex);
    }

    @Override
    protected void onPostExecute(MobiContactEntity entity) {
        // Runs on the main thread once the background work is done; the entity reaches the handler
        // as message obj.
        Message message = handler.obtainMessage();
        message.obj = entity;
        handler.sendMessage(message);
    }
}
