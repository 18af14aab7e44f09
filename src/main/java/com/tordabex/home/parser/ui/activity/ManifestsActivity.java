/*
 * Shows the decoded manifest of an APK whose path arrives in the "apkPath" intent extra. onCreate
 * checks the path, binds the text view and calls showManifest, which reads the manifest through
 * readManifestFromApk and then pretty-prints it with formatXml, falling back to the unformatted
 * text. Both helpers return null or an empty string instead of throwing, so the caller's emptiness
 * checks decide what is shown. The options menu copies or shares whatever text the view currently
 * holds.
 */
package com.tordabex.home.parser.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.tordabex.home.parser.utils.AndroidManifestReader;
import com.tordabex.home.parser.utils.ApkInputSource;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

public class ManifestsActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only when a path is present; the menu handlers read its text.
     */
    private TextView infoView = null;

    /**
     * Any Throwable, from the service lookup or from setPrimaryClip, is caught and turned into the
     * failure toast, so callers never see an exception.
     */
    public static void copyToClipboard(Context context, String content) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("copy", content);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, context.getString(R.string.copy_success), Toast.LENGTH_LONG).show();
        } catch (Throwable e) {
            Toast.makeText(context, context.getString(R.string.copy_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void onNavigateBack(View view) {
        finish();
    }

    /**
     * Either shows text and hides the loading layout, or toasts and closes the screen; the loader
     * stays visible only until one of these happens.
     */
    private void showManifest(String apkPath) {
        String content = readManifestFromApk(apkPath);
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(ManifestsActivity.this, getString(R.string.file_content_is_empty), Toast.LENGTH_LONG).show();
            finish();
        } else {
            // formatXml returns "" on failure, so for example malformed XML leaves the raw content
            // shown below instead of a blank view.
            String formatted = formatXml(content);
            if (TextUtils.isEmpty(formatted)) {
                infoView.setText(content);
            } else {
                infoView.setText(formatted);
            }
            LinearLayoutCompat linearLayout = findViewById(R.id.manifests_load);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a null or empty path, a missing file, a directory, or any error while
     * parsing; otherwise returns the serialized XML text.
     */
    public static String readManifestFromApk(String apkPath) {
        if (apkPath != null && !apkPath.isEmpty()) {
            File apkFile = new File(apkPath);
            if (apkFile.exists() && apkFile.isFile()) {
                try {
                    javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
                    javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.newDocument();
                    // An identity transformer pulls SAX events from AndroidManifestReader reading
                    // the ApkInputSource and builds them into the empty DOM document.
                    javax.xml.transform.TransformerFactory.newInstance().newTransformer()
                            .transform(new SAXSource(new AndroidManifestReader(), new ApkInputSource(apkFile)), new DOMResult(document));
                    StringWriter stringWriter = new StringWriter();
                    // A second identity transformer turns the DOM into a string with default
                    // output settings; indentation is left to formatXml.
                    Transformer serializer = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
                    serializer.transform(new DOMSource(document), new StreamResult(stringWriter));
                    return stringWriter.toString();
                } catch (Throwable throwable) {
                    return null;
                }
            } else
                return null;
        } else
            return null;
    }

    /**
     * Re-parses the XML string and writes it back indented; returns "" on any failure so the
     * caller can fall back to the input.
     */
    public String formatXml(String xml) {
        try {
            Transformer serializer = TransformerFactory.newInstance().newTransformer();
            serializer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Namespace-qualified keys are implementation-specific output properties; this one
            // asks for four spaces per indent level.
            serializer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            serializer.setOutputProperty("{http://xml.apache.org/xslt}wrap-attributes", "yes");
            serializer.setOutputProperty("{http://xml.apache.org/xslt}keep-self-closing-tags", "yes");
            serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            serializer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            Source xmlSource = new StreamSource(new StringReader(xml));
            StringWriter stringWriter = new StringWriter();
            serializer.transform(xmlSource, new StreamResult(stringWriter));
            return stringWriter.toString();
        } catch (Throwable throwable) {
            return "";
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_manifests);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigateBack);

        Intent intent = getIntent();
        // The path must be passed under the key "apkPath"; a null or empty value closes the
        // activity with a toast.
        String apkPath = intent.getStringExtra("apkPath");
        if (!TextUtils.isEmpty(apkPath)) {
            infoView = findViewById(R.id.manifests_info);
            showManifest(apkPath);
        } else {
            Toast.makeText(ManifestsActivity.this, getString(R.string.file_is_not_exist), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_xml_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The two item checks are independent ifs, and the result of the superclass is returned in
        // every case, including for handled items.
        if (id == R.id.action_copy) {
            copyToClipboard(this, infoView.getText().toString());
        }
        if (id == R.id.action_share) {
            String content = infoView.getText().toString();
            try {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, content);
                // Wrapping in a chooser lets the user pick the receiving app; a failure to start
                // it is reported by toast rather than crashing.
                Intent chooserIntent = Intent.createChooser(share, "Manifests");
                startActivity(chooserIntent);
            } catch (Throwable throwable) {
                Toast.makeText(ManifestsActivity.this, getString(R.string.share_failed), Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
