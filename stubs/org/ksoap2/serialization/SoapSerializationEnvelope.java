// Tient lieu de org.ksoap2.serialization.SoapSerializationEnvelope (kSOAP2, qu'aucun registre ne sert) :
// l'enveloppe qui écrit et relit son corps en objets (SoapObject, texte) ou par les Marshal qu'on lui enregistre.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope
{
	// Par type XML ({espace de noms}nom) : son Marshal ; par classe : { espace de noms, nom, classe, Marshal }
	private final Map<String, Marshal> qNameToMarshal = new HashMap<String, Marshal>();
	private final Map<Object, Object[]> classToInfo = new HashMap<Object, Object[]>();

	public SoapSerializationEnvelope(int version)
	{
		super(version);
	}

	public void addMapping(String namespace, String name, Class clazz, Marshal marshal)
	{
		qNameToMarshal.put("{" + namespace + "}" + name, marshal);
		classToInfo.put(clazz, new Object[] { namespace, name, clazz, marshal });
	}

	// Type XML et Marshal d'une classe (ou, sans classe, de celle de l'instance) : { espace de noms, nom, classe, Marshal }
	public Object[] getInfo(Object type, Object instance)
	{
		if (type == null && instance != null)
			type = instance.getClass();
		Object[] info = classToInfo.get(type);
		return info != null ? info : new Object[] { null, null, type, null };
	}

	@Override
	public void writeBody(XmlSerializer writer) throws IOException
	{
		// Properties are written without xsi:type attributes, which kSOAP2 adds unless
		// implicitTypes is set.
		writeProperty(writer, bodyOut);
	}

	// Un objet SOAP : son élément et ses propriétés
	public void writeObjectBody(XmlSerializer writer, SoapObject obj) throws IOException
	{
		writer.startTag(obj.namespace, obj.name);
		writeObjectBody(writer, (KvmSerializable) obj);
		writer.endTag(obj.namespace, obj.name);
	}

	// Chaque propriété dans un élément de son nom
	public void writeObjectBody(XmlSerializer writer, KvmSerializable obj) throws IOException
	{
		for (int i = 0; i < obj.getPropertyCount(); i++) {
			writer.startTag("", obj.getPropertyName(i));
			writeProperty(writer, obj.getProperty(i));
			writer.endTag("", obj.getPropertyName(i));
		}
	}

	private void writeProperty(XmlSerializer writer, Object value) throws IOException
	{
		Marshal marshal = (Marshal) getInfo(null, value)[3];
		if (marshal != null)
			marshal.writeInstance(writer, value);
		else if (value instanceof KvmSerializable)
			writeObjectBody(writer, (KvmSerializable) value);
		else if (value != null)
			writer.text(value.toString());
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		bodyIn = null;
		if (parser.nextTag() == XmlPullParser.START_TAG) {
			bodyIn = read(parser);
			parser.nextTag();
		}
	}

	// Un élément : par le Marshal de son type xsi:type, sinon son texte, sinon un SoapObject de ses éléments (vide s'il n'a rien)
	private Object read(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		String type = parser.getAttributeValue(xsi, "type");
		if (type != null) {
			int i = type.indexOf(':');
			Marshal marshal = qNameToMarshal.get("{" + parser.getNamespace(i < 0 ? "" : type.substring(0, i)) + "}" + type.substring(i + 1));
			if (marshal != null)
				return marshal.readInstance(parser, parser.getNamespace(), parser.getName(), null);
		}
		SoapObject obj = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		for (int ev = parser.next(); ev != XmlPullParser.END_TAG && ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
			if (ev == XmlPullParser.START_TAG)
				obj.addProperty(parser.getName(), read(parser));
			else if (ev == XmlPullParser.TEXT)
				text.append(parser.getText());
		}
		// A text-only element comes back as a plain String in this stub, where kSOAP2 gives a
		// SoapPrimitive.
		return obj.getPropertyCount() == 0 && text.toString().trim().length() > 0 ? text.toString() : obj;
	}
}
