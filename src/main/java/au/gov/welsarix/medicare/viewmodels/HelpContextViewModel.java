/*
 * Parses a JSON object whose keys are page names and whose values are arrays of strings into one
 * immutable holder per page. Each holder keeps the page name and its item strings, and hasItems
 * reports whether that list is non-empty.
 */
package au.gov.welsarix.medicare.viewmodels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpContextViewModel {

    private final String page;
    private final List<String> items;

    private HelpContextViewModel(String page, List<String> items)
    {
        this.page = page;
        this.items = items;
    }

    public static List<HelpContextViewModel> fromJSON(JSONObject json) throws JSONException
    {
        // The list is sized to the number of keys, since each key becomes exactly one entry, in
        // the order json.keys() yields them. For example, {"home":["a","b"],"cards":[]} gives two
        // entries: home with items a and b, and cards, whose hasItems is false.
        List<HelpContextViewModel> helpItems = new ArrayList<>(json.length());
        Iterator<String> pages = json.keys();
        while(pages.hasNext())
        {
            String page = pages.next();
            // Throws JSONException if the value for a page is not an array, and parsing stops
            // without returning a partial list.
            JSONArray itemsJson = json.getJSONArray(page);
            List<String> items = new ArrayList<>(itemsJson.length());
            for(int i = 0; i < itemsJson.length(); ++i)
            {
                items.add(itemsJson.getString(i));
            }

            helpItems.add(new HelpContextViewModel(page, items));
        }
        return helpItems;
    }

    public List<String> getItems()
    {
        return items;
    }

    public String getPage()
    {
        return page;
    }

    public boolean hasItems()
    {
        return items != null && items.size() > 0;
    }
}
