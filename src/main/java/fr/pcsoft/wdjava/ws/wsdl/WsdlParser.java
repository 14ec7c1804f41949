/*
 * Builds an in-memory WSDL model from a file path or URL. parse loads the root document and
 * parseDefinitions sends each top-level child (types, message, portType, binding, service, import)
 * to its own method, which then descends into operations, parts, ports and XML Schema content. A
 * message, port type or binding referenced before it is declared gets a placeholder marked
 * incomplete, and a later declaration with the same name is looked up and has its flag cleared.
 * Schemas pulled in by import, include or redefine are tracked in a static map keyed by location,
 * which parse clears at the start. Each complex type is queued in pendingTasks and resolved only
 * after the whole tree, imports included, has been read.
 */
package fr.pcsoft.wdjava.ws.wsdl;

import fr.pcsoft.wdjava.core.NumberUtils;
import fr.pcsoft.wdjava.core.android.AndroidVersion;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ws.WsException;
import fr.pcsoft.wdjava.ws.soap.SoapVersion;
import fr.pcsoft.wdjava.ws.wsdl.schema.XsdComplexType;
import fr.pcsoft.wdjava.ws.wsdl.schema.XsdContent;
import fr.pcsoft.wdjava.ws.wsdl.schema.XsdElement;
import fr.pcsoft.wdjava.ws.wsdl.schema.XsdGroup;
import fr.pcsoft.wdjava.ws.wsdl.schema.XsdSchema;
import fr.pcsoft.wdjava.ws.wsdl.schema.XsdSequence;
import fr.pcsoft.wdjava.ws.wsdl.schema.XsdSimpleType;
import fr.pcsoft.wdjava.ws.wsdl.schema.XsdType;
import fr.pcsoft.wdjava.xml.QualifiedName;
import fr.pcsoft.wdjava.xml.XmlException;
import fr.pcsoft.wdjava.xml.XmlHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Parseur WSDL de base.
 */
public class WsdlParser {

	/**
	 * Local names of WSDL and XML Schema tags and attributes, plus namespace URIs, that the parse
	 * methods compare against DOM nodes. Each one is computed once at class load by passing its
	 * literal through prepareChars and then decodeString. Static fields initialize in textual
	 * order, and the QualifiedName constants below read these values, so these declarations must
	 * stay above them.
	 */
	public static final String ATTR_MIN_OCCURS = decodeString(prepareChars(""));
	private static final String TAG_IMPORT = decodeString(prepareChars(""));
	private static final String TAG_ELEMENT = decodeString(prepareChars(""));
	public static final String ATTR_STYLE = decodeString(prepareChars(""));
	private static final String ATTR_TRANSPORT = decodeString(prepareChars(""));
	private static final String TAG_PORT = decodeString(prepareChars(""));
	private static final String TAG_OPERATION = decodeString(prepareChars(""));
	private static final String ATTR_LOCATION = decodeString(prepareChars(""));
	private static final String TAG_ADDRESS = decodeString(prepareChars(""));
	private static final String TAG_HEADER = decodeString(prepareChars(""));
	private static final String TAG_SCHEMA = decodeString(prepareChars(""));
	private static final String ATTR_TARGET_NAMESPACE = decodeString(prepareChars(""));
	private static final String TAG_DOCUMENTATION = decodeString(prepareChars(""));
	private static final String TAG_SERVICE = decodeString(prepareChars(""));
	public static final String ATTR_USE = decodeString(prepareChars(""));
	private static final String ATTR_ENCODING_STYLE = decodeString(prepareChars(""));
	private static final String TAG_COMPLEX_TYPE = decodeString(prepareChars(""));
	private static final String WSDL_NAMESPACE = decodeString(prepareChars(""));
	private static final String TAG_OUTPUT = decodeString(prepareChars(""));
	private static final String ATTR_DEFAULT = decodeString(prepareChars(""));
	private static final String TAG_BINDING = decodeString(prepareChars(""));
	public static final String ATTR_SOAP_ACTION = decodeString(prepareChars(""));
	private static final String TAG_REDEFINE = decodeString(prepareChars(""));
	private static final String TAG_SOAP_BINDING = decodeString(prepareChars(""));
	private static final String TAG_SIMPLE_TYPE = decodeString(prepareChars(""));
	private static final String TAG_COMPLEX_CONTENT = decodeString(prepareChars(""));
	private static final String SOAP11_NAMESPACE = decodeString(prepareChars(""));
	private static final String TAG_INCLUDE = decodeString(prepareChars(""));
	public static final String ATTR_TYPE = decodeString(prepareChars(""));
	private static final String ATTR_NAME = decodeString(prepareChars(""));
	private static final String TAG_ATTRIBUTE = decodeString(prepareChars(""));
	private static final String ATTR_SCHEMA_LOCATION = decodeString(prepareChars(""));
	private static final String ATTR_VERSION = decodeString(prepareChars(""));
	private static final String TAG_MESSAGE = decodeString(prepareChars(""));
	private static final String TAG_FAULT = decodeString(prepareChars(""));
	private static final String TAG_PORT_TYPE = decodeString(prepareChars(""));
	/**
	 * Occurrence value that parseElement maps to -1 instead of parsing it as a number.
	 */
	public static final String UNBOUNDED = decodeString(prepareChars(""));
	public static final String ATTR_DEFAULT_NAMESPACE = decodeString(prepareChars(""));
	private static final String TAG_PART = decodeString(prepareChars(""));
	private static final String TAG_CHOICE = decodeString(prepareChars(""));
	private static final String TAG_RESTRICTION = decodeString(prepareChars(""));
	private static final String TAG_SEQUENCE = decodeString(prepareChars(""));
	private static final String TAG_TYPES = decodeString(prepareChars(""));
	private static final String SOAP12_NAMESPACE = decodeString(prepareChars(""));
	private static final String ATTR_BASE = decodeString(prepareChars(""));
	public static final String ATTR_MAX_OCCURS = decodeString(prepareChars(""));
	private static final String TAG_DEFINITIONS = decodeString(prepareChars(""));
	private static final String TAG_INPUT = decodeString(prepareChars(""));
	private static final String TAG_BODY = decodeString(prepareChars(""));
	private static final String TAG_EXTENSION = decodeString(prepareChars(""));
	private static final String ATTR_NILLABLE = decodeString(prepareChars(""));
	private static final String SOAP_NAMESPACE = decodeString(prepareChars(""));
	private static final String ATTR_PARAMETER_ORDER = decodeString(prepareChars(""));
	private static final String ATTR_PUBLIC_ID = decodeString(prepareChars(""));

	/**
	 * Message texts and resource keys, read by index. Index 0 is used for the platform-version
	 * error in parse. Index 2 is the load-failure message, and index 1 is inserted between it and
	 * the parser's own message. Indexes 4 and 3 are used for the repeated input and output
	 * assertions, 5 for a malformed root or part, 6 when definitions have no document, and 7 when
	 * reflective construction fails. Index 8 is instead compared with the nillable attribute
	 * value.
	 */
	private static final String[] MESSAGE_KEYS = new String[] {
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars("")) };

	/**
	 * Qualified names of the WSDL elements, all in WSDL_NAMESPACE. A child is dispatched only when
	 * both its namespace and its local name match one of these, so the same tag in another
	 * namespace is ignored.
	 */
	private static final QualifiedName DEFINITIONS_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_DEFINITIONS);
	private static final QualifiedName TYPES_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_TYPES);
	private static final QualifiedName MESSAGE_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_MESSAGE);
	private static final QualifiedName PORT_TYPE_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_PORT_TYPE);
	private static final QualifiedName BINDING_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_BINDING);
	private static final QualifiedName SERVICE_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_SERVICE);
	private static final QualifiedName IMPORT_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_IMPORT);
	private static final QualifiedName PART_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_PART);
	private static final QualifiedName OPERATION_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_OPERATION);
	private static final QualifiedName INPUT_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_INPUT);
	private static final QualifiedName OUTPUT_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_OUTPUT);
	private static final QualifiedName FAULT_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_FAULT);
	private static final QualifiedName PORT_QNAME = new QualifiedName(WSDL_NAMESPACE, TAG_PORT);

	/**
	 * Three accepted schema root names that share one local name under different namespace URIs.
	 * isSchema accepts a root that matches any of them.
	 */
	private static final QualifiedName SCHEMA_QNAME = new QualifiedName(decodeString(prepareChars("")),
			TAG_SCHEMA);
	private static final QualifiedName SCHEMA_ALT_QNAME = new QualifiedName(decodeString(prepareChars("")),
			TAG_SCHEMA);
	private static final QualifiedName SCHEMA_ALT2_QNAME = new QualifiedName(decodeString(prepareChars("")),
			TAG_SCHEMA);

	public static final QualifiedName TRANSPORT_QNAME = new QualifiedName(WSDL_NAMESPACE, ATTR_TRANSPORT);

	/**
	 * SOAP 1.1 and 1.2 extension elements are matched in pairs so that bindings of either version
	 * follow the same code path. parseBinding derives the SoapVersion from the namespace of the
	 * name that matched.
	 */
	private static final QualifiedName SOAP11_BINDING_QNAME = new QualifiedName(SOAP11_NAMESPACE, TAG_BINDING);
	private static final QualifiedName SOAP12_BINDING_QNAME = new QualifiedName(SOAP12_NAMESPACE, TAG_BINDING);

	private static final QualifiedName SOAP11_OPERATION_QNAME = new QualifiedName(SOAP11_NAMESPACE, TAG_OPERATION);
	private static final QualifiedName SOAP12_OPERATION_QNAME = new QualifiedName(SOAP12_NAMESPACE, TAG_OPERATION);

	private static final QualifiedName SOAP11_BODY_QNAME = new QualifiedName(SOAP11_NAMESPACE, TAG_BODY);
	private static final QualifiedName SOAP12_BODY_QNAME = new QualifiedName(SOAP12_NAMESPACE, TAG_BODY);

	private static final QualifiedName SOAP11_HEADER_QNAME = new QualifiedName(SOAP11_NAMESPACE, TAG_HEADER);
	private static final QualifiedName SOAP12_HEADER_QNAME = new QualifiedName(SOAP12_NAMESPACE, TAG_HEADER);

	public static final QualifiedName SOAP_BINDING_QNAME = new QualifiedName(SOAP_NAMESPACE, TAG_SOAP_BINDING);
	public static final QualifiedName SOAP_ADDRESS_QNAME = new QualifiedName(SOAP_NAMESPACE, ATTR_TRANSPORT);

	// Schémas déjà chargés, indexés par emplacement
	private static Map<String, XsdSchema> schemas = new HashMap<>();
	// Types complexes à résoudre une fois l'analyse terminée
	private LinkedList<Resolvable> pendingTasks = null;

	/**
	 * Creates the complex type in the schema, named from the name attribute, or anonymous when
	 * nested in an element, and then walks its children. A complexContent child goes to
	 * parseComplexContent. Both sequence and choice children go to parseSequence with the type
	 * itself as the target, so a choice is flattened into the same element list as a sequence. The
	 * expected child names are built from this element's namespace URI, so schema children written
	 * in another namespace are skipped.
	 */
	private final XsdComplexType parseComplexType(XsdSchema schema, Element element, boolean anonymous)
			throws WsException {
		XsdComplexType complexType = schema.createComplexType(XmlHelper.getAttribute(ATTR_NAME, null, element), anonymous);
		QualifiedName contentQName = new QualifiedName(element.getNamespaceURI(), TAG_COMPLEX_CONTENT);
		QualifiedName sequenceQName = new QualifiedName(element.getNamespaceURI(), TAG_SEQUENCE);
		QualifiedName choiceQName = new QualifiedName(element.getNamespaceURI(), TAG_CHOICE);
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (childQName.equals(contentQName)) {
				parseComplexContent(complexType, child);
			} else if (childQName.equals(sequenceQName) || childQName.equals(choiceQName)) {
				parseSequence(schema, complexType, child);
			}
		}
		// Created lazily. parse resets the queue to null before each run and walks it only when it
		// is non-null, so every complex type parsed during the run is resolved at the end.
		if (pendingTasks == null) {
			pendingTasks = new LinkedList<>();
		}
		pendingTasks.add(complexType);
		return complexType;
	}

	/**
	 * Fills the type's existing content object rather than a new one. An extension child fills its
	 * extension group and a restriction child fills its restriction group, both through
	 * parseDerivation with the owning type's schema. If both are present, both groups are filled,
	 * and any other child is ignored.
	 */
	private final XsdContent parseComplexContent(XsdComplexType complexType, Element element)
			throws WsException {
		XsdContent content = complexType.getContent();
		QualifiedName extensionQName = new QualifiedName(element.getNamespaceURI(), TAG_EXTENSION);
		QualifiedName restrictionQName = new QualifiedName(element.getNamespaceURI(), TAG_RESTRICTION);
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (childQName.equals(extensionQName)) {
				parseDerivation(complexType.getSchema(), content.getExtension(), child);
			} else if (childQName.equals(restrictionQName)) {
				parseDerivation(complexType.getSchema(), content.getRestriction(), child);
			}
		}
		return content;
	}

	/**
	 * Builds the input, output or fault of a port-type operation by reflection, so referenceClass
	 * needs an accessible no-argument constructor. If construction fails, the exception is logged
	 * and null is returned, and the caller stores that null as it is. The message attribute is
	 * resolved to a qualified name and looked up in the whole document. When that message is not
	 * declared yet, an incomplete placeholder is created and linked instead.
	 */
	private final <T extends WsdlMessageReference> T parseMessageReference(WsdlDefinitions definitions, Element element,
			Class<T> referenceClass) throws WsException {
		String name = XmlHelper.getAttribute(ATTR_NAME, null, element);
		T reference;
		try {
			reference = referenceClass.newInstance();
		} catch (Exception e) {
			DebugLog.logException(MESSAGE_KEYS[7], e);
			return null;
		}
		reference.setName(name);
		QualifiedName messageQName = XmlHelper.getQualifiedNameAttribute(element, TAG_MESSAGE, null, null);
		if (messageQName != null) {
			WsdlMessage message = definitions.getDocument().findMessage(messageQName);
			if (message == null) {
				// Message pas encore déclaré : création d'une référence à compléter
				message = definitions.createMessageReference(messageQName);
				message.setIncomplete(true);
			}
			reference.setMessage(message);
		}
		return reference;
	}

	/**
	 * Uses the same reflective construction as parseMessageReference, but for the binding side.
	 * Only soap:body children of either version are examined. Their message attribute is resolved
	 * through the definitions that own the operation's binding, and an incomplete placeholder is
	 * used when the message is not found. With several body children, the last one carrying a
	 * message wins. With none, no message is set.
	 */
	private final <T extends WsdlBindingMessage> T parseBindingMessage(WsdlBindingOperation operation, Element element,
			Class<T> messageClass) throws WsException {
		String name = XmlHelper.getAttribute(ATTR_NAME, null, element);
		T bindingMessage;
		try {
			bindingMessage = messageClass.newInstance();
		} catch (Exception e) {
			DebugLog.logException(MESSAGE_KEYS[7], e);
			return null;
		}
		bindingMessage.setName(name);
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (SOAP11_BODY_QNAME.equals(childQName) || SOAP12_BODY_QNAME.equals(childQName)) {
				QualifiedName messageQName = XmlHelper.getQualifiedNameAttribute(child, TAG_MESSAGE, null, null);
				if (messageQName != null) {
					WsdlDefinitions definitions = operation.getBinding().getDefinitions();
					WsdlMessage message = definitions.getDocument().findMessage(messageQName);
					if (message == null) {
						message = definitions.createMessageReference(messageQName);
						message.setIncomplete(true);
					}
					bindingMessage.setMessage(message);
				}
			}
		}
		return bindingMessage;
	}

	/**
	 * Maps each attribute of the element, keyed by its qualified name, to the attribute's value
	 * read as a qualified name. Prefixes are resolved on the element, and unprefixed values take
	 * the schema's default namespace. The result is null when the element has no attribute map,
	 * and otherwise a map that may be empty.
	 */
	protected static final Map<QualifiedName, QualifiedName> readAttributes(Element element, XsdSchema schema) {
		NamedNodeMap attributes = element.getAttributes();
		if (attributes != null) {
			int length = attributes.getLength();
			Map<QualifiedName, QualifiedName> map = new HashMap<>(length);
			for (int index = 0; index < length; index++) {
				Node attribute = attributes.item(index);
				map.put(XmlHelper.getQualifiedName(attribute), XmlHelper.getQualifiedNameAttribute(element, attribute.getLocalName(),
						schema.getDefaultNamespace(), attribute.getNamespaceURI()));
			}
			return map;
		}
		return null;
	}

	/**
	 * Merges the attribute map of one attribute declaration into the group. A key already present
	 * is overwritten by the later declaration.
	 */
	private final void parseAttributes(XsdSchema schema, XsdGroup group, Element element) throws WsException {
		group.getAttributes().putAll(readAttributes(element, schema));
	}

	/**
	 * Appends each element child to the target as a local (non-global) element and recurses into
	 * nested sequence and choice children with the same target. Nesting is therefore flattened
	 * into one list in document order. For example, sequence(a, choice(b, c), d) yields a, b, c,
	 * d.
	 */
	private final void parseSequence(XsdSchema schema, XsdSequence sequence, Element element) throws WsException {
		QualifiedName elementQName = new QualifiedName(element.getNamespaceURI(), TAG_ELEMENT);
		QualifiedName sequenceQName = new QualifiedName(element.getNamespaceURI(), TAG_SEQUENCE);
		QualifiedName choiceQName = new QualifiedName(element.getNamespaceURI(), TAG_CHOICE);
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (childQName.equals(elementQName)) {
				sequence.addElement(parseElement(schema, child, false));
			} else if (childQName.equals(sequenceQName) || childQName.equals(choiceQName)) {
				parseSequence(schema, sequence, child);
			}
		}
	}

	/**
	 * Reuses a port type the document already knows by this name and clears its incomplete flag,
	 * or creates a new one. A port type without a name attribute is always created new under the
	 * empty name. Only operation children are processed, each through parseOperation.
	 */
	private final void parsePortType(WsdlDefinitions definitions, Element element) throws WsException {
		String name = XmlHelper.getAttribute(ATTR_NAME, null, element);
		WsdlPortType portType;
		if (name != null) {
			portType = definitions.getDocument().findPortType(name);
			if (portType != null) {
				portType.setIncomplete(false);
			} else {
				portType = definitions.createPortType(name);
			}
		} else {
			name = "";
			portType = definitions.createPortType(name);
		}
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (OPERATION_QNAME.equals(childQName)) {
				parseOperation(portType, child);
			}
		}
	}

	/**
	 * Creates the binding operation, collects its input, output and faults through
	 * parseBindingMessage, and reads soapAction and style from the soap:operation child. Input and
	 * output are stored even when null, while the fault list is stored only if at least one fault
	 * was seen. The operation is then linked to the abstract operation of the binding's port type,
	 * matched by name and by input and output.
	 */
	private final void parseBindingOperation(WsdlBinding binding, Element element) throws WsException {
		String name = XmlHelper.getAttribute(ATTR_NAME, null, element);
		WsdlBindingOperation operation = binding.createOperation(name);
		WsdlBindingInput input = null;
		WsdlBindingOutput output = null;
		LinkedList<WsdlBindingFault> faults = null;
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (INPUT_QNAME.equals(childQName)) {
				// The assertion flags a repeated input; the assignment below still keeps the last
				// one. The same holds for output.
				DebugLog.assertTrue(input == null, MESSAGE_KEYS[4]);
				input = parseBindingMessage(operation, child, WsdlBindingInput.class);
			} else if (OUTPUT_QNAME.equals(childQName)) {
				DebugLog.assertTrue(output == null, MESSAGE_KEYS[3]);
				output = parseBindingMessage(operation, child, WsdlBindingOutput.class);
			} else if (FAULT_QNAME.equals(childQName)) {
				if (faults == null) {
					faults = new LinkedList<>();
				}
				faults.add(parseBindingMessage(operation, child, WsdlBindingFault.class));
			} else if (SOAP11_OPERATION_QNAME.equals(childQName) || SOAP12_OPERATION_QNAME.equals(childQName)) {
				operation.setSoapAction(XmlHelper.getAttribute(ATTR_SOAP_ACTION, null, child));
				operation.setStyle(XmlHelper.getAttribute(ATTR_STYLE, null, child));
			}
		}
		operation.setInput(input);
		operation.setOutput(output);
		if (faults != null && faults.size() > 0) {
			operation.setFaults(faults);
		}
		WsdlPortType portType = binding.getPortType();
		if (portType != null) {
			WsdlOperation abstractOperation = portType.findOperation(name, input, output);
			// The retry takes place only when an unnamed message exists. Examples: unnamed input
			// with a named output searches (name, null, output), and both unnamed searches by name
			// alone. A null input with a named output is not retried at all.
			if (abstractOperation == null) {
				// Les messages sans nom ne participent pas à la recherche
				if (input != null && input.getName().equals("") && output != null && output.getName().equals("")) {
					abstractOperation = portType.findOperation(name, null, null);
				} else if (input != null && input.getName().equals("")) {
					abstractOperation = portType.findOperation(name, null, output);
				} else if (output != null && output.getName().equals("")) {
					abstractOperation = portType.findOperation(name, input, null);
				}
			}
			// When nothing matches, an abstract operation is built from the binding message names
			// and the port type is flagged incomplete. parseOperation later reuses an operation
			// that it finds by name, input and output, and marks it complete.
			if (abstractOperation == null) {
				abstractOperation = portType.createOperation(name);
				abstractOperation.setInput(input != null ? new WsdlInput(input.getName()) : null);
				abstractOperation.setOutput(output != null ? new WsdlOutput(output.getName()) : null);
				portType.setIncomplete(true);
			}
			operation.setOperation(abstractOperation);
		}
	}

	/**
	 * A part must carry a type attribute or, failing that, an element attribute, and the first one
	 * found becomes the part's type. A part carrying both therefore keeps the type attribute. A
	 * part with neither aborts the whole parse with a WsException.
	 */
	private final void parsePart(WsdlMessage message, Element element) throws WsException {
		WsdlPart part = message.createPart(XmlHelper.getAttribute(ATTR_NAME, null, element));
		QualifiedName typeQName = XmlHelper.getQualifiedNameAttribute(element, ATTR_TYPE, null, null);
		if (typeQName == null) {
			typeQName = XmlHelper.getQualifiedNameAttribute(element, TAG_ELEMENT, null, null);
			if (typeQName == null) {
				throw new WsException(ResourceMessages.getMessageFormatted(MESSAGE_KEYS[5], new String[0]));
			}
		}
		part.setType(typeQName);
	}

	/**
	 * The operation type follows the order of the input and output children. Input then output
	 * gives REQUEST_RESPONSE, and output then input gives SOLICIT_RESPONSE. Input alone gives
	 * ONE_WAY, output alone gives NOTIFICATION, and neither leaves NONE. Faults do not change the
	 * type.
	 */
	private final void parseOperation(WsdlPortType portType, Element element) throws WsException {
		WsdlOperationType type = WsdlOperationType.NONE;
		WsdlInput input = null;
		WsdlOutput output = null;
		LinkedList<WsdlFault> faults = null;
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (INPUT_QNAME.equals(childQName)) {
				DebugLog.assertTrue(input == null, MESSAGE_KEYS[4]);
				input = parseMessageReference(portType.getDefinitions(), child, WsdlInput.class);
				if (type == WsdlOperationType.NOTIFICATION) {
					type = WsdlOperationType.SOLICIT_RESPONSE;
				} else {
					type = WsdlOperationType.ONE_WAY;
				}
			} else if (OUTPUT_QNAME.equals(childQName)) {
				DebugLog.assertTrue(output == null, MESSAGE_KEYS[3]);
				output = parseMessageReference(portType.getDefinitions(), child, WsdlOutput.class);
				if (type == WsdlOperationType.ONE_WAY) {
					type = WsdlOperationType.REQUEST_RESPONSE;
				} else {
					type = WsdlOperationType.NOTIFICATION;
				}
			} else if (FAULT_QNAME.equals(childQName)) {
				if (faults == null) {
					faults = new LinkedList<>();
				}
				faults.add(parseMessageReference(portType.getDefinitions(), child, WsdlFault.class));
			}
		}
		// The name is read only after the children because the lookup needs the parsed input and
		// output. An existing operation that matches, possibly one created earlier by
		// parseBindingOperation, is reused and marked complete. Its type, parameter order, input
		// and output are then overwritten by this declaration.
		String name = XmlHelper.getAttribute(ATTR_NAME, null, element);
		WsdlOperation operation;
		if (name != null) {
			operation = portType.findOperation(name, input, output);
			if (operation != null) {
				operation.setIncomplete(false);
			} else {
				operation = portType.createOperation(name);
			}
		} else {
			name = "";
			operation = portType.createOperation(name);
		}
		operation.setType(type);
		operation.setParameterOrder(XmlHelper.getAttribute(ATTR_PARAMETER_ORDER, null, element));
		operation.setInput(input);
		operation.setOutput(output);
		if (faults != null && faults.size() > 0) {
			operation.setFaults(faults);
		}
	}

	/**
	 * Creates the port and links its binding by qualified name, using an incomplete placeholder
	 * when the binding comes later in the file. The address is taken from the location attribute
	 * of any child whose local name is the address tag, whatever its namespace, so SOAP 1.1 and
	 * 1.2 addresses both match. With several such children, the last one wins.
	 */
	private final void parsePort(WsdlService service, Element element) throws WsException {
		WsdlPort port = service.createPort(XmlHelper.getAttribute(ATTR_NAME, null, element));
		QualifiedName bindingQName = XmlHelper.getQualifiedNameAttribute(element, TAG_BINDING, null, null);
		if (bindingQName != null) {
			WsdlBinding binding = service.getDocument().findBinding(bindingQName);
			if (binding == null) {
				binding = service.getDefinitions().createBindingReference(bindingQName);
				binding.setIncomplete(true);
			}
			port.setBinding(binding);
		}
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			if (child.getLocalName().equals(TAG_ADDRESS)) {
				port.setAddress(XmlHelper.getAttribute(ATTR_LOCATION, null, child));
			}
		}
	}

	/**
	 * Creates a schema under the given location and stores it in the shared map before reading any
	 * children. A schema reached again through its own imports, directly or in a cycle, is
	 * therefore found there and not reloaded. The children handled are import, include and
	 * redefine, which load another document, and top-level complexType, simpleType and element
	 * declarations, which are created as named or global.
	 */
	private final void parseSchema(WsdlTypes types, Element element, String location) throws WsException {
		XsdSchema schema = types.createSchema(location);
		schema.setTargetNamespace(XmlHelper.getAttribute(ATTR_TARGET_NAMESPACE, null, element));
		schema.setDefaultNamespace(XmlHelper.getAttribute(ATTR_DEFAULT_NAMESPACE, null, element));
		schemas.put(location, schema);
		QualifiedName importQName = new QualifiedName(element.getNamespaceURI(), TAG_IMPORT);
		QualifiedName includeQName = new QualifiedName(element.getNamespaceURI(), TAG_INCLUDE);
		QualifiedName redefineQName = new QualifiedName(element.getNamespaceURI(), TAG_REDEFINE);
		QualifiedName complexTypeQName = new QualifiedName(element.getNamespaceURI(), TAG_COMPLEX_TYPE);
		QualifiedName simpleTypeQName = new QualifiedName(element.getNamespaceURI(), TAG_SIMPLE_TYPE);
		QualifiedName elementQName = new QualifiedName(element.getNamespaceURI(), TAG_ELEMENT);
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (childQName.equals(importQName) || childQName.equals(includeQName) || childQName.equals(redefineQName)) {
				String schemaLocation = XmlHelper.getAttribute(ATTR_SCHEMA_LOCATION, null, child);
				// Emplacement relatif : résolu par rapport au document en cours, avant de chercher le schéma déjà chargé
				if (schemaLocation != null && schemaLocation.indexOf('/') == -1 && schemaLocation.indexOf('\\') == -1) {
					// Example: types.xsd next to a WSDL becomes that WSDL's directory path
					// followed by types.xsd. A location such as xsd/types.xsd contains a slash and
					// is used unchanged.
					schemaLocation = FileUtils.extractPath(location, 3) + schemaLocation;
				}
				// A missing location skips the entry, and a location already in the map is not
				// parsed again. The check compares the resolved string exactly.
				if (schemaLocation != null && schemas.get(schemaLocation) == null) {
					Document document = loadDocument(schemaLocation);
					// A loaded document whose root is not a schema is ignored. Nested schemas are
					// added to the types of the document's definitions.
					if (isSchema(document.getDocumentElement())) {
						parseSchema(types.getDocument().getDefinitions().getTypes(), document.getDocumentElement(), schemaLocation);
					}
				}
			} else if (childQName.equals(complexTypeQName)) {
				parseComplexType(schema, child, false);
			} else if (childQName.equals(simpleTypeQName)) {
				parseSimpleType(schema, child, false);
			} else if (childQName.equals(elementQName)) {
				parseElement(schema, child, true);
			}
		}
	}

	/**
	 * The root must be a WSDL definitions element, otherwise a WsException is thrown. The target
	 * namespace is set on the document's definitions, and then each top-level child is dispatched
	 * in document order, with unrecognised children skipped. parseImport calls this again for an
	 * imported WSDL, which merges into the same definitions and replaces the target namespace with
	 * the imported one.
	 */
	private final void parseDefinitions(WsdlDocument document, Element element) throws WsException {
		if (!DEFINITIONS_QNAME.equals(XmlHelper.getQualifiedName(element))) {
			throw new WsException(ResourceMessages.getMessageFormatted(MESSAGE_KEYS[5], new String[0]));
		}
		WsdlDefinitions definitions = document.getDefinitions();
		definitions.setTargetNamespace(XmlHelper.getAttribute(ATTR_TARGET_NAMESPACE, null, element));
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (TYPES_QNAME.equals(childQName)) {
				parseTypes(definitions, child);
			} else if (MESSAGE_QNAME.equals(childQName)) {
				parseMessage(definitions, child);
			} else if (PORT_TYPE_QNAME.equals(childQName)) {
				parsePortType(definitions, child);
			} else if (BINDING_QNAME.equals(childQName)) {
				parseBinding(definitions, child);
			} else if (SERVICE_QNAME.equals(childQName)) {
				parseService(definitions, child);
			} else if (IMPORT_QNAME.equals(childQName)) {
				parseImport(definitions, child);
			}
		}
	}

	/**
	 * Both the namespace and the local name must match one of the three schema root names.
	 */
	private final boolean isSchema(Node node) {
		QualifiedName qName = XmlHelper.getQualifiedName(node);
		return qName.equals(SCHEMA_QNAME) || qName.equals(SCHEMA_ALT_QNAME) || qName.equals(SCHEMA_ALT2_QNAME);
	}

	/**
	 * Records only the name and the type attribute, with unprefixed type values resolved in the
	 * schema element's namespace. The children of a simple type are not read.
	 */
	private final XsdSimpleType parseSimpleType(XsdSchema schema, Element element, boolean anonymous)
			throws WsException {
		XsdSimpleType simpleType = schema.createSimpleType(XmlHelper.getAttribute(ATTR_NAME, null, element), anonymous);
		simpleType.setType(XmlHelper.getQualifiedNameAttribute(element, ATTR_TYPE, element.getNamespaceURI(), null));
		return simpleType;
	}

	/**
	 * Each call uses a fresh document builder. An XmlException is rethrown as a WsException whose
	 * text is the formatted load message, then MESSAGE_KEYS[1], then the parser's message, and the
	 * parser's details are kept.
	 */
	private static final Document loadDocument(String location) throws WsException {
		try {
			return XmlHelper.parse(XmlHelper.createDocumentBuilder(), location);
		} catch (XmlException e) {
			throw new WsException(ResourceMessages.getMessageFormatted(MESSAGE_KEYS[2], new String[0]) + MESSAGE_KEYS[1]
					+ e.getMessage(), e.getDetails());
		}
	}

	/**
	 * Sets the group's base from the base attribute, which is null when the attribute is absent.
	 * It then merges attribute declarations and appends sequence children through parseSequence.
	 * Choice children are not handled at this level.
	 */
	private final void parseDerivation(XsdSchema schema, XsdGroup group, Element element) throws WsException {
		group.setBase(XmlHelper.getQualifiedNameAttribute(element, ATTR_BASE, null, null));
		QualifiedName attributeQName = new QualifiedName(element.getNamespaceURI(), TAG_ATTRIBUTE);
		QualifiedName sequenceQName = new QualifiedName(element.getNamespaceURI(), TAG_SEQUENCE);
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (childQName.equals(attributeQName)) {
				parseAttributes(schema, group, child);
			} else if (childQName.equals(sequenceQName)) {
				parseSequence(schema, (XsdSequence) group, child);
			}
		}
	}

	/**
	 * Creates the service and parses each of its port children; any other child is ignored.
	 */
	private final void parseService(WsdlDefinitions definitions, Element element) throws WsException {
		WsdlService service = definitions.createService(XmlHelper.getAttribute(ATTR_NAME, null, element));
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (PORT_QNAME.equals(childQName)) {
				parsePort(service, child);
			}
		}
	}

	/**
	 * Creates the element, global for top-level schema declarations and local inside sequences,
	 * and fills its type, nillable flag and occurrence bounds. nillable is true only when the
	 * attribute equals MESSAGE_KEYS[8], ignoring case. A missing minOccurs or maxOccurs defaults
	 * to 1, UNBOUNDED gives -1, and any other value goes through NumberUtils.parseInt. Example:
	 * maxOccurs set to UNBOUNDED with no minOccurs gives min 1 and max -1.
	 */
	private final XsdElement parseElement(XsdSchema schema, Element element, boolean global) throws WsException {
		XsdElement xsdElement = schema.createElement(XmlHelper.getAttribute(ATTR_NAME, null, element), global);
		xsdElement.setType(XmlHelper.getQualifiedNameAttribute(element, ATTR_TYPE, element.getNamespaceURI(), null));
		String nillable = XmlHelper.getAttribute(ATTR_NILLABLE, null, element);
		xsdElement.setNillable(nillable != null && nillable.equalsIgnoreCase(MESSAGE_KEYS[8]));
		String minOccurs = XmlHelper.getAttribute(ATTR_MIN_OCCURS, null, element);
		int min;
		if (minOccurs != null) {
			min = minOccurs.equals(UNBOUNDED) ? -1 : NumberUtils.parseInt(minOccurs);
		} else {
			min = 1;
		}
		xsdElement.setMinOccurs(min);
		String maxOccurs = XmlHelper.getAttribute(ATTR_MAX_OCCURS, null, element);
		int max;
		if (maxOccurs != null) {
			max = maxOccurs.equals(UNBOUNDED) ? -1 : NumberUtils.parseInt(maxOccurs);
		} else {
			max = 1;
		}
		xsdElement.setMaxOccurs(max);
		// Inline types are searched only when setType left no type definition. The first
		// complexType or simpleType child is parsed as anonymous and attached, and any later ones
		// are ignored.
		if (xsdElement.getTypeDefinition() == null) {
			// Type défini directement dans l'élément
			QualifiedName complexTypeQName = new QualifiedName(element.getNamespaceURI(), TAG_COMPLEX_TYPE);
			QualifiedName simpleTypeQName = new QualifiedName(element.getNamespaceURI(), TAG_SIMPLE_TYPE);
			for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
				QualifiedName childQName = XmlHelper.getQualifiedName(child);
				XsdType typeDefinition;
				if (childQName.equals(complexTypeQName)) {
					typeDefinition = parseComplexType(schema, child, true);
				} else if (childQName.equals(simpleTypeQName)) {
					typeDefinition = parseSimpleType(schema, child, true);
				} else {
					typeDefinition = null;
				}
				if (typeDefinition != null) {
					xsdElement.setTypeDefinition(typeDefinition);
					break;
				}
			}
		}
		// Every attribute of the element, name and type included, is also kept as a map of
		// qualified names.
		xsdElement.setAttributes(readAttributes(element, schema));
		return xsdElement;
	}

	/**
	 * Reuses a binding known by name and clears its incomplete flag, or creates a new one. Its
	 * port type is then linked through the type attribute, using an incomplete placeholder when
	 * the port type comes later in the file. The port type must be linked before the operation
	 * children are read, because parseBindingOperation matches each operation against
	 * binding.getPortType().
	 */
	private final void parseBinding(WsdlDefinitions definitions, Element element) throws WsException {
		String name = XmlHelper.getAttribute(ATTR_NAME, null, element);
		WsdlBinding binding;
		if (name != null) {
			binding = definitions.getDocument().findBinding(name);
			if (binding != null) {
				binding.setIncomplete(false);
			} else {
				binding = definitions.createBinding(name);
			}
		} else {
			name = "";
			binding = definitions.createBinding(name);
		}
		QualifiedName portTypeQName = XmlHelper.getQualifiedNameAttribute(element, ATTR_TYPE, null, null);
		if (portTypeQName != null) {
			WsdlPortType portType = definitions.getDocument().findPortType(portTypeQName);
			if (portType == null) {
				portType = definitions.createPortTypeReference(portTypeQName);
				portType.setIncomplete(true);
			}
			binding.setPortType(portType);
		}
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (OPERATION_QNAME.equals(childQName)) {
				parseBindingOperation(binding, child);
			} else if (SOAP12_BINDING_QNAME.equals(childQName) || SOAP11_BINDING_QNAME.equals(childQName)) {
				SoapVersion version;
				// Only SOAP12_NAMESPACE, compared ignoring case, gives VERSION_12. Any other
				// namespace that matched gives VERSION_11.
				if (childQName.getNamespaceURI().equalsIgnoreCase(SOAP12_NAMESPACE)) {
					version = SoapVersion.VERSION_12;
				} else {
					version = SoapVersion.VERSION_11;
				}
				binding.setSoapVersion(version);
				binding.setStyle(XmlHelper.getAttribute(ATTR_STYLE, null, child));
			}
		}
	}

	/**
	 * An import with no location, or with an empty one, does nothing. A bare file name is resolved
	 * against the location of the document being built, which is the root WSDL also for imports
	 * found inside imported files. A loaded definitions root is merged through parseDefinitions
	 * and a schema root is parsed into the definitions' types. Any other root is ignored.
	 */
	private final void parseImport(WsdlDefinitions definitions, Element element) throws WsException {
		String location = XmlHelper.getAttribute(ATTR_LOCATION, null, element);
		if (location != null) {
			if (location.equals("")) {
				return;
			}
			WsdlDocument document = definitions.getDocument();
			DebugLog.assertTrue(document != null, MESSAGE_KEYS[6]);
			if (document != null) {
				// Emplacement relatif : résolu par rapport au document qui importe
				if (location.indexOf('/') == -1 && location.indexOf('\\') == -1) {
					location = FileUtils.extractPath(document.getLocation(), 3) + location;
				}
				Element documentElement = loadDocument(location).getDocumentElement();
				if (DEFINITIONS_QNAME.equals(XmlHelper.getQualifiedName(documentElement))) {
					parseDefinitions(document, documentElement);
					return;
				}
				if (isSchema(documentElement)) {
					parseSchema(document.getDefinitions().getTypes(), documentElement, location);
					return;
				}
			}
		}
	}

	/**
	 * Reuses a message the document already knows by this name and marks it complete, or creates a
	 * new one. A message without a name attribute is always created new under the empty name. Each
	 * part goes through parsePart, which throws when a part has neither a type nor an element.
	 */
	private final void parseMessage(WsdlDefinitions definitions, Element element) throws WsException {
		String name = XmlHelper.getAttribute(ATTR_NAME, null, element);
		WsdlMessage message;
		if (name != null) {
			message = definitions.getDocument().findMessageByName(name);
			if (message != null) {
				message.setIncomplete(false);
			} else {
				message = definitions.createMessage(name);
			}
		} else {
			name = "";
			message = definitions.createMessage(name);
		}
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			QualifiedName childQName = XmlHelper.getQualifiedName(child);
			if (PART_QNAME.equals(childQName)) {
				parsePart(message, child);
			}
		}
	}

	/**
	 * Each inline schema is parsed with the WSDL document's own location, which then serves as the
	 * base for resolving relative schema locations. Several inline schemas therefore share one key
	 * in the schemas map, and the last one parsed replaces the earlier entries.
	 */
	private final void parseTypes(WsdlDefinitions definitions, Element element) throws WsException {
		WsdlTypes types = definitions.getTypes();
		for (Element child = XmlHelper.getFirstChild(element, Element.class); child != null; child = XmlHelper.getNextSibling(child, Element.class)) {
			if (isSchema(child)) {
				parseSchema(types, child, definitions.getDocument().getLocation());
			}
		}
	}

	// Décodage des chaînes chiffrées
	private static String decodeString(char[] chars) {
		// Works in place on the array it receives. Each character is XORed with a key chosen from
		// its index modulo 5, cycling through five values. The result is interned, so equal
		// constants share one String instance.
		int length = chars.length;
		for (int index = 0; length > index; index++) {
			char c = chars[index];
			int key;
			switch (index % 5) {
				case 0:
					key = 99;
					break;
				case 1:
					key = 110;
					break;
				case 2:
					key = 56;
					break;
				case 3:
					key = 39;
					break;
				default:
					key = 11;
					break;
			}
			chars[index] = (char) (c ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Turns the literal into a char array for decodeString to modify. A one-character literal is
	 * also XORed with one extra constant first.
	 */
	private static char[] prepareChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0xb;
		}
		return chars;
	}

	/**
	 * Parsage d'un fichier WSDL.
	 *
	 * @param location
	 *            Chemin ou URL du WSDL.
	 * @return Le document WSDL analysé.
	 */
	public final WsdlDocument parse(String location) throws WsException {
		// Raises an error when the project is not compatible with the Froyo version number.
		// Whether parsing continues afterwards depends on what raiseError does.
		if (!WDProjet.getInstance().isVersionCompatible(AndroidVersion.FROYO.getNumero())) {
			WDErreurManager.raiseError(ResourceMessages.getMessageFormatted(MESSAGE_KEYS[0], new String[0]));
		}
		WsdlDocument document = new WsdlDocument();
		// The map is static and therefore shared by every parser instance. Clearing it makes each
		// parse load its schemas again.
		schemas.clear();
		// Rien ne reste d'une analyse précédente interrompue
		pendingTasks = null;
		document.setLocation(location);
		parseDefinitions(document, loadDocument(location).getDocumentElement());
		// Resolution waits until the whole tree, imports included, has been read, so a complex
		// type can refer to types declared anywhere in it. The queue is emptied afterwards.
		if (pendingTasks != null) {
			for (Resolvable task : pendingTasks) {
				task.resolve();
			}
			pendingTasks.clear();
		}
		// The returned model may still hold objects flagged incomplete when a referenced message,
		// port type, binding or operation was never declared.
		return document;
	}
}
