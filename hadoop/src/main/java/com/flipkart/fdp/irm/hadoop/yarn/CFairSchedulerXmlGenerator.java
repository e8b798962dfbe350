/*
 * Builds the fair-scheduler allocations XML for one queue tree and returns it as indented text. A
 * call to getFairSchedulerXml makes a fresh DOM Document, stores it in the shared document field,
 * adds a fixed placement policy, and then adds the queue and its descendants recursively. Each
 * element is created from that field, so createDocument must run before the helper methods. The
 * tree is serialized with a JAXP Transformer. The Document lives in a field, so two calls sharing
 * one instance would both write to it.
 */
package com.flipkart.fdp.irm.hadoop.yarn;

import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.google.inject.Inject;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class CFairSchedulerXmlGenerator implements IFairSchedulerXmlGenerator
{

    private static final Logger log = LoggerFactory.getLogger(CFairSchedulerXmlGenerator.class);

    @Inject
    private IYarnHelper yarnHelper;
    /**
     * Holds the Document for the call in progress; createDocument replaces it on each call, and
     * every element factory call below reads it.
     */
    private Document document;

    @Override
    public String getFairSchedulerXml(QueueDetails queueDetails) throws EBase
    {
        return createDocument(queueDetails);
    }

    private String createDocument(QueueDetails queueDetails) throws EFailure
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

        try
        {
            // Using factory get an instance of document builder
            final DocumentBuilder db = dbf.newDocumentBuilder();
            // create instance of DOM
            document = db.newDocument();
            // Builds and serializes the tree at once; only a builder configuration failure becomes
            // EFailure here.
            return createDOMTree(queueDetails);
        }
        catch (ParserConfigurationException e)
        {
            log.error("Error while trying to instantiate DocumentBuilder", e);
            // The cause is logged, but the EFailure carries only the message and not the
            // ParserConfigurationException.
            throw new EFailure("Error while trying to instantiate DocumentBuilder");
        }
    }

    /*
     * method to create DOM tree of the document
     */
    private String createDOMTree(QueueDetails queueDetails)
    {
        // create the root element of the document
        Element rootElement = document.createElement("allocations");
        // add the root element to the document
        document.appendChild(rootElement);

        // The placement policy has a single rule named reject, and it is written before any queue
        // element.
        Element queuePlacementPolicy = document.createElement("queuePlacementPolicy");
        Element rule = document.createElement("rule");
        rule.setAttribute("name", "reject");
        queuePlacementPolicy.appendChild(rule);
        rootElement.appendChild(queuePlacementPolicy);

        // adding queues
        Element queueElement = getQueueElement(queueDetails);
        rootElement.appendChild(queueElement);

        return getStringFromDocument(document);
    }

    /**
     * Depth-first and recursive: each queue's own settings come first, then its children in list
     * order. The child list must not be null, or the for-each throws NullPointerException, so
     * leaves need an empty list.
     */
    private Element getQueueElement(QueueDetails queueDetails) {
        Element queueToAdd = createQueueElement(queueDetails);
        for(QueueDetails children: queueDetails.getChildQueues()) {
            Element queue = getQueueElement(children);
            queueToAdd.appendChild(queue);
        }
        return queueToAdd;
    }

    private Element createQueueElement(QueueDetails queueDetails) {
        Element queue = document.createElement("queue");
        queue.setAttribute("name", queueDetails.getQueueName());
        //adding min resources
        Element minResources = document.createElement("minResources");
        // Memory 1024 and cpuCount 2 give the text "1024 mb, 2vcores". A null min or max resource
        // object throws NullPointerException.
        Text minResourcesText = document.createTextNode(queueDetails.getMinResources().getMemory() + " mb, " + queueDetails.getMinResources().getCpuCount() + "vcores");
        minResources.appendChild(minResourcesText);
        queue.appendChild(minResources);

        //adding max resources
        Element maxResources = document.createElement("maxResources");
        Text maxResourcesText = document.createTextNode(queueDetails.getMaxResources().getMemory() + " mb, " + queueDetails.getMaxResources().getCpuCount() + "vcores");
        maxResources.appendChild(maxResourcesText);
        queue.appendChild(maxResources);

        //adding scheduling policy
        Element schedulingPolicy = document.createElement("schedulingPolicy");
        // Every queue gets the drf policy whatever is in QueueDetails.
        Text schedulingPolicyText = document.createTextNode("drf");
        schedulingPolicy.appendChild(schedulingPolicyText);
        queue.appendChild(schedulingPolicy);

        //adding aclSubmitApps
        Element aclSubmitApps = document.createElement("aclSubmitApps");
        Text aclSubmitAppsText = document.createTextNode(queueDetails.getUserName());
        aclSubmitApps.appendChild(aclSubmitAppsText);
        queue.appendChild(aclSubmitApps);

        //adding aclAdministerApps
        Element aclAdministerApps = document.createElement("aclAdministerApps");
        // Submit and administer ACLs both get the same single userName.
        Text aclAdministerAppsText = document.createTextNode(queueDetails.getUserName());
        aclAdministerApps.appendChild(aclAdministerAppsText);
        queue.appendChild(aclAdministerApps);

        return queue;
    }

    /*
     * method to convert Document to String
     */
    public String getStringFromDocument(Document doc)
    {
        try
        {
            DOMSource domSource = new DOMSource(doc);
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // Only indentation is requested; the encoding and XML declaration are left at the
            // Transformer defaults.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(domSource, result);
            return writer.toString();
        }
        catch (TransformerException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
}
