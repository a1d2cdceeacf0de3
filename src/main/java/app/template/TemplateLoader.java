/*
 * Loads HTML templates from the app's assets and memoizes them by name in a static map. init must
 * run before getTemplate, because it sets the context, the folder module_1 and a fresh cache.
 * getTemplate maps a name such as "card" to module_1/card/template.html, reads it through
 * readAsset, and stores the text. A null or empty cached value counts as a miss, so an empty read
 * is tried again on the next call.
 */
package app.template;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public abstract class TemplateLoader {
    protected String templateDir;
    /**
     * Static: holds the text of the last asset read to its end. After a read error it keeps its
     * previous value.
     */
    protected static String lastContent;
    protected Context context;
    protected String filesDir;
    public static HashMap<String, String> cache;

    // 读取assets中的文件内容；出错时返回已读到的部分
    private String readAsset(String path) {
        InputStream is;
        StringBuilder builder = new StringBuilder();
        try {
            is = context.getAssets().open(path);
            InputStreamReader isReader = new InputStreamReader(is);
            BufferedReader bufReader = new BufferedReader(isReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // readLine drops line breaks, so each line is stored with "\n" appended.
                builder.append(line).append('\n');
            }
            lastContent = builder.toString();
            is.close();
            isReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public final void init( Context _context ) {
        context = _context;
        templateDir = "module_1";
        // cache is static, so each init call replaces the shared map for every loader and drops
        // all earlier entries.
        cache = new HashMap<String, String>();
        filesDir =  context.getApplicationContext().getFilesDir().getAbsolutePath();
    }
    protected final String getTemplate( String name ) {
        String template = cache.get(name);
        if (template == null || template.equals("")) {
            String path = templateDir + "/" + name + "/template.html";
            template = readAsset(path);
            cache.put(name, template);
        }
        return template;
    }
}
