/*
 * Contract for rendering a queue tree as fair-scheduler XML text.
 */
package com.flipkart.fdp.irm.hadoop.yarn;

import com.flipkart.fdp.irm.exceptions.EBase;

/**
 *  fair-scheduler xml generator.
 */
public interface IFairSchedulerXmlGenerator
{
    String getFairSchedulerXml(QueueDetails queueDetails) throws EBase;
}
