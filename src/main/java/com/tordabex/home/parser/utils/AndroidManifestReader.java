/*
 * Turns Android's compiled binary XML into SAX events, so code that expects an XML reader can
 * consume a manifest taken from an APK. parse(InputSource) buffers the whole byte stream, then the
 * private parse walks the little-endian chunks in file order and dispatches on each chunk's type.
 * The string pool and resource map chunks fill the strings and resourceIds fields. Later
 * namespace, element and text chunks look names and values up in those fields and call the content
 * handler, so a pool must precede the chunks that index it. Namespace chunks also fill prefixes,
 * which qualifiedName uses to build prefix:name forms.
 */
package com.tordabex.home.parser.utils;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * SAX reader for Android's binary XML (the compiled form of AndroidManifest.xml inside an APK). It
 * reads the input source's byte stream and reports the document to the content handler as if it
 * were text XML, so it can feed a {@link javax.xml.transform.sax.SAXSource}.
 */
public class AndroidManifestReader implements XMLReader {

    /**
     * Chunk type codes, read from the first u16 of each chunk header; the XML type must also open
     * the document itself.
     */
    private static final int RES_STRING_POOL_TYPE = 0x0001;
    private static final int RES_XML_TYPE = 0x0003;
    private static final int RES_XML_START_NAMESPACE_TYPE = 0x0100;
    private static final int RES_XML_END_NAMESPACE_TYPE = 0x0101;
    private static final int RES_XML_START_ELEMENT_TYPE = 0x0102;
    private static final int RES_XML_END_ELEMENT_TYPE = 0x0103;
    private static final int RES_XML_CDATA_TYPE = 0x0104;
    private static final int RES_XML_RESOURCE_MAP_TYPE = 0x0180;

    /**
     * Bit in the string pool flags that selects UTF-8 entries instead of UTF-16 ones.
     */
    private static final int UTF8_FLAG = 1 << 8;
    /**
     * As an int this is -1, which string() already treats as absent because it rejects every
     * negative index.
     */
    private static final int NO_INDEX = 0xFFFFFFFF;

    /**
     * Value type codes, read from byte 15 of each attribute record; formatValue turns each into
     * text.
     */
    private static final int TYPE_NULL = 0x00;
    private static final int TYPE_REFERENCE = 0x01;
    private static final int TYPE_ATTRIBUTE = 0x02;
    private static final int TYPE_STRING = 0x03;
    private static final int TYPE_FLOAT = 0x04;
    private static final int TYPE_DIMENSION = 0x05;
    private static final int TYPE_FRACTION = 0x06;
    private static final int TYPE_INT_DEC = 0x10;
    private static final int TYPE_INT_HEX = 0x11;
    private static final int TYPE_INT_BOOLEAN = 0x12;
    private static final int TYPE_FIRST_COLOR_INT = 0x1c;
    private static final int TYPE_LAST_COLOR_INT = 0x1f;

    /**
     * Indexed with the low three bits of a dimension or fraction value, so each table has eight
     * entries and every index stays in range.
     */
    private static final String[] DIMENSION_UNITS = {"px", "dip", "sp", "pt", "in", "mm", "", ""};
    private static final String[] FRACTION_UNITS = {"%", "%p", "", "", "", "", "", ""};
    /**
     * Scale factors chosen by bits 4 and 5 of a complex value; complexToFloat multiplies the
     * masked mantissa by one of them.
     */
    private static final float[] RADIX_MULTS = {
            1.0f / (1 << 8), 1.0f / (1 << 15), 1.0f / (1 << 23), 1.0f / (1L << 31)
    };

    private ContentHandler contentHandler;
    private DTDHandler dtdHandler;
    private EntityResolver entityResolver;
    private ErrorHandler errorHandler;
    /**
     * Stored values only answer getFeature; parsing itself does not consult them.
     */
    private final Map<String, Boolean> features = new HashMap<>();
    private final Map<String, Object> properties = new HashMap<>();

    /**
     * Both start empty, so string() returns null for every index until a pool chunk is read;
     * neither these nor prefixes are cleared when a new parse begins.
     */
    private String[] strings = new String[0];
    private int[] resourceIds = new int[0];
    /** Namespace uri -> prefix, from the namespace chunks seen so far. */
    private final Map<String, String> prefixes = new HashMap<>();

    /**
     * Namespace processing on and prefix attributes off, as SAX2 readers report by default.
     */
    public AndroidManifestReader() {
        features.put("http://xml.org/sax/features/namespaces", true);
        features.put("http://xml.org/sax/features/namespace-prefixes", false);
    }

    @Override
    public boolean getFeature(String name) {
        // Names never set read as false rather than throwing SAXNotRecognizedException.
        Boolean value = features.get(name);
        return value != null && value;
    }

    @Override
    public void setFeature(String name, boolean value) {
        features.put(name, value);
    }

    @Override
    public Object getProperty(String name) throws SAXNotRecognizedException {
        // Only names passed to setProperty are recognized; one set to null is recognized and
        // returns null.
        if (!properties.containsKey(name)) {
            throw new SAXNotRecognizedException(name);
        }
        return properties.get(name);
    }

    @Override
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    @Override
    public void setEntityResolver(EntityResolver resolver) {
        entityResolver = resolver;
    }

    @Override
    public EntityResolver getEntityResolver() {
        return entityResolver;
    }

    @Override
    public void setDTDHandler(DTDHandler handler) {
        dtdHandler = handler;
    }

    @Override
    public DTDHandler getDTDHandler() {
        return dtdHandler;
    }

    @Override
    public void setContentHandler(ContentHandler handler) {
        contentHandler = handler;
    }

    @Override
    public ContentHandler getContentHandler() {
        return contentHandler;
    }

    @Override
    public void setErrorHandler(ErrorHandler handler) {
        errorHandler = handler;
    }

    @Override
    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    @Override
    public void parse(String systemId) throws IOException, SAXException {
        parse(new InputSource(systemId));
    }

    /**
     * Reads the whole byte stream of the input and reports it. A source without a byte stream (for
     * example an APK without AndroidManifest.xml) fails with a SAXException.
     */
    @Override
    public void parse(InputSource input) throws IOException, SAXException {
        InputStream in = input.getByteStream();
        if (in == null) {
            throw new SAXException("No binary XML to read");
        }
        // The whole stream is held in memory so chunks can be read at absolute offsets.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int read;
        while ((read = in.read(buf)) != -1) {
            bos.write(buf, 0, read);
        }
        // Reads past the buffer or negative array sizes raise runtime exceptions; wrapping them
        // means callers only handle SAX and I/O failures.
        try {
            parse(ByteBuffer.wrap(bos.toByteArray()).order(ByteOrder.LITTLE_ENDIAN));
        } catch (RuntimeException e) {
            throw new SAXException("Malformed binary XML: " + e, e);
        }
    }

    private void parse(ByteBuffer data) throws SAXException {
        // Needs at least the 8-byte file header with the XML chunk type in its first two bytes.
        if (data.remaining() < 8 || (data.getShort(0) & 0xffff) != RES_XML_TYPE) {
            throw new SAXException("Not an Android binary XML document");
        }
        // contentHandler must be set before parsing, since every chunk reports to it.
        ContentHandler handler = contentHandler;
        // The first chunk starts after the file header, whose size is the u16 at offset 2; end
        // takes the declared total size at offset 4 but never passes the bytes actually read.
        int position = data.getShort(2) & 0xffff;
        int end = Math.min(data.getInt(4), data.limit());
        handler.startDocument();
        // Each chunk header is type (u16), header size (u16), total size (u32); fewer than 8
        // remaining bytes end the loop.
        while (position + 8 <= end) {
            int type = data.getShort(position) & 0xffff;
            int headerSize = data.getShort(position + 2) & 0xffff;
            int size = data.getInt(position + 4);
            // A size of 0 would never advance position and a negative one would move it backwards,
            // so both are rejected along with chunks that overrun end.
            if (size < 8 || position + size > end) {
                throw new SAXException("Bad chunk size " + size + " at " + position);
            }
            switch (type) {
                case RES_STRING_POOL_TYPE:
                    strings = readStringPool(data, position);
                    break;
                case RES_XML_RESOURCE_MAP_TYPE:
                    // The body is a run of 4-byte ids, entry i belonging to string index i; a
                    // 24-byte chunk with an 8-byte header holds 4 ids.
                    resourceIds = new int[(size - headerSize) / 4];
                    for (int i = 0; i < resourceIds.length; i++) {
                        resourceIds[i] = data.getInt(position + headerSize + i * 4);
                    }
                    break;
                case RES_XML_START_NAMESPACE_TYPE: {
                    // The body holds the prefix index, then the uri index; the mapping stays in
                    // prefixes after its end chunk.
                    String prefix = string(data.getInt(position + headerSize));
                    String uri = string(data.getInt(position + headerSize + 4));
                    prefixes.put(uri, prefix);
                    handler.startPrefixMapping(prefix, uri);
                    break;
                }
                case RES_XML_END_NAMESPACE_TYPE:
                    handler.endPrefixMapping(string(data.getInt(position + headerSize)));
                    break;
                case RES_XML_START_ELEMENT_TYPE:
                    startElement(data, position + headerSize, handler);
                    break;
                case RES_XML_END_ELEMENT_TYPE: {
                    // An absent namespace becomes the empty string, which SAX uses for no
                    // namespace.
                    String uri = emptyIfNull(string(data.getInt(position + headerSize)));
                    String name = string(data.getInt(position + headerSize + 4));
                    handler.endElement(uri, name, qualifiedName(uri, name));
                    break;
                }
                case RES_XML_CDATA_TYPE: {
                    // Only the text's string index is read; an index outside the pool produces no
                    // characters call.
                    String text = string(data.getInt(position + headerSize));
                    if (text != null) {
                        handler.characters(text.toCharArray(), 0, text.length());
                    }
                    break;
                }
                default:
                    // Unknown chunks are skipped by their size.
                    break;
            }
            // Advancing by the full declared size also skips unknown chunks and any bytes a
            // handled chunk did not read.
            position += size;
        }
        handler.endDocument();
    }

    /**
     * ext points just past the chunk header; attributeStart is measured from ext, so with
     * attributeStart 20 and attributeSize 20 the third attribute (i = 2) begins at ext + 60.
     */
    private void startElement(ByteBuffer data, int ext, ContentHandler handler) throws SAXException {
        String uri = emptyIfNull(string(data.getInt(ext)));
        String name = string(data.getInt(ext + 4));
        int attributeStart = data.getShort(ext + 8) & 0xffff;
        int attributeSize = data.getShort(ext + 10) & 0xffff;
        int attributeCount = data.getShort(ext + 12) & 0xffff;
        AttributesImpl attributes = new AttributesImpl();
        for (int i = 0; i < attributeCount; i++) {
            int attr = ext + attributeStart + i * attributeSize;
            String attrUri = emptyIfNull(string(data.getInt(attr)));
            int nameIndex = data.getInt(attr + 4);
            String attrName = attributeName(nameIndex);
            int rawValue = data.getInt(attr + 8);
            // Byte 15 holds the typed value's type and its data follows at 16; the bytes at 12 to
            // 14 are not read.
            int dataType = data.get(attr + 15) & 0xff;
            int value = data.getInt(attr + 16);
            // The raw string wins when present; otherwise a string-typed value indexes the pool
            // and other types are formatted.
            String text = rawValue != NO_INDEX ? string(rawValue)
                    : dataType == TYPE_STRING ? string(value) : formatValue(dataType, value);
            attributes.addAttribute(attrUri, attrName, qualifiedName(attrUri, attrName), "CDATA",
                    emptyIfNull(text));
        }
        handler.startElement(uri, name, qualifiedName(uri, name), attributes);
    }

    /**
     * Attribute names stripped from the string pool are found through the resource map, as the
     * framework attribute the id stands for.
     */
    private String attributeName(int nameIndex) {
        String name = string(nameIndex);
        if (name != null && !name.isEmpty()) {
            return name;
        }
        // The resource map shares indices with the string pool; ids unknown to the system
        // resources fall back to "attr_0x" plus eight hex digits, and indices beyond the map to
        // "attr_" plus the index.
        if (nameIndex >= 0 && nameIndex < resourceIds.length) {
            int id = resourceIds[nameIndex];
            try {
                return Resources.getSystem().getResourceEntryName(id);
            } catch (Throwable ignored) {
                return String.format(Locale.ROOT, "attr_0x%08x", id);
            }
        }
        return "attr_" + nameIndex;
    }

    private String qualifiedName(String uri, String name) {
        // An empty or unmapped uri, or one mapped to an empty prefix, leaves the local name
        // unqualified.
        String prefix = uri == null || uri.isEmpty() ? null : prefixes.get(uri);
        return prefix == null || prefix.isEmpty() ? name : prefix + ":" + name;
    }

    private String string(int index) {
        // Any negative or out-of-range index, including NO_INDEX, yields null rather than
        // throwing.
        return index >= 0 && index < strings.length ? strings[index] : null;
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Renders a typed value as text; references print as @ and attribute references as ? followed
     * by eight hex digits.
     */
    private static String formatValue(int dataType, int data) {
        switch (dataType) {
            case TYPE_NULL:
                return "";
            case TYPE_REFERENCE:
                return String.format(Locale.ROOT, "@0x%08x", data);
            case TYPE_ATTRIBUTE:
                return String.format(Locale.ROOT, "?0x%08x", data);
            case TYPE_FLOAT:
                return String.valueOf(Float.intBitsToFloat(data));
            case TYPE_DIMENSION:
                // For 0x00001001 the mantissa is 4096, radix 0 divides by 256 giving 16.0, and
                // unit 1 appends "dip": "16.0dip".
                return complexToFloat(data) + DIMENSION_UNITS[data & 0xf & 7];
            case TYPE_FRACTION:
                // The float is scaled by 100 before the unit is appended; 0x00000100 gives 1.0,
                // then "100.0%".
                return complexToFloat(data) * 100 + FRACTION_UNITS[data & 0xf & 7];
            case TYPE_INT_HEX:
                return String.format(Locale.ROOT, "0x%08x", data);
            case TYPE_INT_BOOLEAN:
                return data != 0 ? "true" : "false";
            case TYPE_INT_DEC:
                return String.valueOf(data);
            default:
                // Types 0x1c to 0x1f print with a # prefix; any other unknown type prints as plain
                // hex.
                if (dataType >= TYPE_FIRST_COLOR_INT && dataType <= TYPE_LAST_COLOR_INT) {
                    return String.format(Locale.ROOT, "#%08x", data);
                }
                return String.format(Locale.ROOT, "0x%08x", data);
        }
    }

    private static float complexToFloat(int complex) {
        // Clearing the low byte leaves the mantissa already multiplied by 256, which radix 0
        // undoes; radix 1 divides by 2^15 instead.
        return (complex & 0xffffff00) * RADIX_MULTS[(complex >> 4) & 3];
    }

    /**
     * Header fields: string count at 8, flags at 16, start of string data at 20, each relative to
     * the chunk.
     */
    private static String[] readStringPool(ByteBuffer data, int chunk) {
        int headerSize = data.getShort(chunk + 2) & 0xffff;
        int count = data.getInt(chunk + 8);
        int flags = data.getInt(chunk + 16);
        int stringsStart = data.getInt(chunk + 20);
        boolean utf8 = (flags & UTF8_FLAG) != 0;
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            // The offsets table follows the pool header, and each offset counts from the start of
            // the string data.
            int offset = chunk + stringsStart + data.getInt(chunk + headerSize + i * 4);
            result[i] = utf8 ? readUtf8(data, offset) : readUtf16(data, offset);
        }
        return result;
    }

    private static String readUtf16(ByteBuffer data, int offset) {
        // The length is in chars; with the high bit set it spans two u16 words, so 0x8001 then
        // 0x0002 gives 65538 chars.
        int length = data.getShort(offset) & 0xffff;
        offset += 2;
        if ((length & 0x8000) != 0) {
            length = ((length & 0x7fff) << 16) | (data.getShort(offset) & 0xffff);
            offset += 2;
        }
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = data.getChar(offset + i * 2);
        }
        return new String(chars);
    }

    private static String readUtf8(ByteBuffer data, int offset) {
        // The UTF-16 length comes first and is skipped; the UTF-8 byte length follows.
        offset += (data.get(offset) & 0x80) != 0 ? 2 : 1;
        // The byte length also takes a second byte when its high bit is set: 0x81 then 0x05 gives
        // 261 bytes.
        int length = data.get(offset) & 0xff;
        offset++;
        if ((length & 0x80) != 0) {
            length = ((length & 0x7f) << 8) | (data.get(offset) & 0xff);
            offset++;
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = data.get(offset + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
