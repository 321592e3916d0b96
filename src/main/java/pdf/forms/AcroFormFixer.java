/*
 * Repairs the interactive form of a PDF in three stages, all working on the same document. First
 * it makes sure the form has a default appearance string and default resources that define the
 * Helv and ZaDb fonts. Then, if NeedAppearances is true and the form lists no fields, it rebuilds
 * the field list from the pages' widget annotations. It also adds any font resource that a field's
 * default appearance names but the resources lack. Finally, while NeedAppearances is still true,
 * it regenerates appearance streams and clears the flag when that succeeds.
 */
package pdf.forms;

import android.util.Log;

import arrays.ArrayConverter;

import document.PdfDocument;
import document.PdfPage;
import document.Resources;

import encoding.Dictionary;
import encoding.DictionaryArray;
import encoding.DictionaryObject;
import encoding.Key;
import encoding.StringObject;

import font.BuiltInFont;
import font.DefaultFontLookup;
import font.FontLookup;
import font.FontLookups;
import font.FontMatch;
import font.LoadedFont;

import glyphs.FontProgram;

import interactive.Field;
import interactive.FieldIterator;
import interactive.Form;
import interactive.TerminalField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import managers.FetchedSettingsManager;

import truetype.TtfFont;

import widgets.FieldCollector;

/**
 * Lớp điều khiển hệ thống biểu mẫu nội bộ
 */

public final class AcroFormFixer extends FetchedSettingsManager {

    /**
     * Chuẩn bị biểu mẫu
     */
    public final void prepareForm() {
        // The constructor hands a PdfDocument to the superclass, and this cast assumes source is
        // that object.
        PdfDocument document = (PdfDocument) source;
        // A null form means the document has no interactive form, so this first stage is skipped
        // entirely.
        Form form = document.getCatalog().getAcroForm(null);
        if (form != null) {
            Dictionary formDictionary = form.dictionary;
            String acroFormDefaultAppearance = formDictionary.getString(Key.DEFAULT_APPEARANCE);
            if (acroFormDefaultAppearance == null) {
                // Treating a missing entry as empty lets one length check cover both the absent
                // case and the blank case.
                acroFormDefaultAppearance = "";
            }
            // The flag is true exactly when the appearance string is empty, and only then is a
            // default written.
            boolean defaultAppearanceSet = acroFormDefaultAppearance.length() == 0;
            if (!defaultAppearanceSet) {
            } else {
                // The default selects Helv at size 0, which the PDF standard treats as auto size,
                // with gray level 0, which is black fill. The steps below make sure Helv is
                // defined.
                formDictionary.setString(Key.DEFAULT_APPEARANCE, "/Helv 0 Tf 0 g ");
                formDictionary.markUpdated();
            }
            Resources resources = form.getDefaultResources();
            // When there are no default resources, a new empty Resources is created and stored, so
            // the font steps always have a dictionary to write into.
            if (resources == null) {
                resources = new Resources();
                formDictionary.setItem(Key.DEFAULT_RESOURCES, resources);
                formDictionary.markUpdated();
            }
            // The Font subdictionary is created if it is absent, so the containsKey checks below
            // always have a dictionary to test.
            Dictionary fonts = resources.dictionary.getDictionary(Key.FONT);
            if (fonts == null) {
                fonts = new Dictionary();
                resources.dictionary.putItem(fonts, Key.FONT);
            }
            // Existing Helv or ZaDb entries are left untouched, and only a missing one is filled
            // with the built-in font.
            if (!fonts.containsKey(Key.HELV)) {
                BuiltInFont font = BuiltInFont.HELVETICA;
                Dictionary dictionary = resources.dictionary;
                Dictionary fontDictionary = dictionary.getDictionary(Key.FONT);
                if (fontDictionary == null) {
                    fontDictionary = new Dictionary();
                    dictionary.putItem(fontDictionary, Key.FONT);
                }
                fontDictionary.setItem(Key.HELV, font);
                resources.dictionary.markUpdated();
                fonts.markUpdated();
            }
            // ZaDb gets the built-in Zapf Dingbats font the same way, whether or not Helv was just
            // added.
            if (!fonts.containsKey(Key.ZA_DB)) {
                BuiltInFont font = BuiltInFont.ZAPF_DINGBATS;
                Dictionary dictionary = resources.dictionary;
                Dictionary fontDictionary = dictionary.getDictionary(Key.FONT);
                if (fontDictionary == null) {
                    fontDictionary = new Dictionary();
                    dictionary.putItem(fontDictionary, Key.FONT);
                }
                fontDictionary.setItem(Key.ZA_DB, font);
                resources.dictionary.markUpdated();
                fonts.markUpdated();
            }
        }
        Form form2 = document.getCatalog().getAcroForm(null);
        // The rebuild and appearance stages run only when the form exists and NeedAppearances is
        // true; otherwise the method ends after the default-resource stage.
        if (form2 != null && form2.dictionary.getBoolean(Key.NEED_APPEARANCES)) {
            // Không có trường nào: dựng lại các trường từ widget của các trang
            if (form2.getFields().isEmpty()) {
                Form form3 = document.getCatalog().getAcroForm(null);
                if (form3 == null) {
                } else {

                    Log.d("PdfBox-Android",
                            "rebuilding fields from widgets");
                    Resources resources = form3.getDefaultResources();
                    // Without default resources there is nowhere to register fonts, so the whole
                    // rebuild, field collection included, is skipped with only a log line.
                    if (resources == null) {
                        Log.d("PdfBox-Android",
                                "AcroForm default resources is null");
                    } else {
                        ArrayList fields = new ArrayList<>();
                        // Both collections are created once and shared by every page's call, so
                        // entries gathered on one page are still present while later pages are
                        // processed.
                        HashMap fieldParentMap = new HashMap<>();
                        for (PdfPage page : document.getCatalog().getPages()) {
                            try {
                                FieldCollector.collectFields(form3,
                                        resources, fields, page.getAnnotations(), fieldParentMap);
                            } catch (IOException e) {

                                Log.d("PdfBox-Android",
                                        "couldn't read annotations for page " + e.getMessage());
                            }
                        }
                        // The collected list replaces the form's Fields array, even if the list is
                        // empty.
                        DictionaryArray array = ArrayConverter.toArray(fields);
                        form3.dictionary.putItem(array, Key.FIELDS);
                        Field field;
                        // The iterator is created only after the new Fields array is stored on
                        // form3, so it walks the rebuilt list.
                        for (Iterator<Field> it = new FieldIterator(form3); it.hasNext(); ) {
                            field = it.next();
                            try {
                                if ((field instanceof TerminalField)) {
                                    TerminalField terminalField = (TerminalField) field;
                                    DictionaryObject defaultAppearance = terminalField.getAttribute(Key.DEFAULT_APPEARANCE);
                                    String da = defaultAppearance instanceof StringObject ? ((StringObject) defaultAppearance).getString() : null;
                                    // The appearance string must start with a slash and hold a
                                    // space after the font name. For example, "/Helv 12 Tf 0 g"
                                    // yields the key Helv, taken from character 1 up to the first
                                    // space.
                                    if (da != null && da.startsWith("/") && da.length() > 1 && da.indexOf(" ") > 0) {
                                        Key fontKey = Key.of(da.substring(1, da.indexOf(" ")));
                                        String fontName = fontKey.name;
                                        // A font that the resources already define is left alone;
                                        // only a missing one triggers a font lookup.
                                        if (resources.getFont(fontKey) != null) {
                                        } else {
                                            Log.d("PdfBox-Android",
                                                    "trying to add missing font resource for field " + terminalField.getName());
                                            FontLookup fontLookup = FontLookups.instance();
                                            // The lookup searches by the name taken from the
                                            // appearance string, with no extra descriptor, and the
                                            // cast relies on FontLookups.instance() returning a
                                            // DefaultFontLookup.
                                            FontMatch lookup = ((DefaultFontLookup) fontLookup).findFont(fontName, null);
                                            if (lookup != null) {
                                                FontProgram font = lookup.font;
                                                // The matched font program is treated as a TrueType
                                                // font and wrapped as a font loaded into this
                                                // document.
                                                LoadedFont pdFont = new LoadedFont(document, (TtfFont) font);
                                                Log.d("PdfBox-Android",
                                                        "looked up font for " + fontName + " - found " + ((TtfFont) font).getName());
                                                Dictionary fonts = resources.dictionary.getDictionary(Key.FONT);
                                                if (fonts == null) {
                                                    fonts = new Dictionary();
                                                    resources.dictionary.putItem(fonts, Key.FONT);
                                                }
                                                // The new font is registered under the same key the
                                                // appearance string names, so later appearance
                                                // generation can resolve that name.
                                                fonts.setItem(fontKey, pdFont);
                                            } else {
                                                Log.d("PdfBox-Android",
                                                        "no suitable font found for field " + terminalField.getName() + " for font name " + fontName);
                                            }
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                // An IOException for one field is logged, and the loop moves on to
                                // the next field.
                                Log.d("PdfBox-Android",
                                        "Unable to handle font resources for field " + field.getName() + ": " + e.getMessage());
                            }
                        }
                    }
                }
            }
            // NeedAppearances is checked again just before regeneration; a missing form or a false
            // flag ends the method here.
            Form form6 = document.getCatalog().getAcroForm(null);
            if (form6 == null) {
                return;
            }
            Key key = Key.NEED_APPEARANCES;
            Dictionary formDict = form6.dictionary;
            if (!formDict.getBoolean(key)) {
                return;
            }
            try {
                Log.d("PdfBox-Android",
                        "trying to generate appearance streams for fields as NeedAppearances is true()");
                form6.refreshAppearances();
                // The flag is cleared only after refreshAppearances succeeds, so a failure leaves
                // NeedAppearances true and a viewer may still build the appearances.
                formDict.setBoolean(key, false);
            } catch (IOException e) {
                Log.d("PdfBox-Android",
                        "couldn't generate appearance stream for some fields - check output");
                Log.d("PdfBox-Android",
                        e.getMessage());
            } catch (IllegalArgumentException e) {
                Log.d("PdfBox-Android",
                        "couldn't generate appearance stream for some fields - check output");
                Log.d("PdfBox-Android",
                        e.getMessage());
            }
        }
    }

    /**
     * The document is passed to the settings manager, and prepareForm later casts source back to
     * PdfDocument.
     */
    public AcroFormFixer(PdfDocument document) {
        super(document);
    }
}
