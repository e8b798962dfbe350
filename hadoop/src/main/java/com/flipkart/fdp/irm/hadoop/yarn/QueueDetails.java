/*
 * A mutable bean for one queue and its child queues, forming a tree. The XML generator reads the
 * name, user, min and max resources and children. allocatedResources appears only in toString
 * here.
 */
package com.flipkart.fdp.irm.hadoop.yarn;

import java.util.List;

/**
 *  queue details
 */
public class QueueDetails
{
    /**
     * queue name
     */
    private String queueName;
    /**
     * owner of this queue
     */
    private String userName;
    /**
     * minimum resources to be allocated to this queue
     */
    private YarnResourceInfo minResources;
    /**
     * maximum resources to be allocated to this queue
     */
    private YarnResourceInfo maxResources;
    /**
     * total resources allocated
     */
    private YarnResourceInfo allocatedResources;

    /**
     * Sub-queues nested under this one. The XML generator walks them recursively, so use an empty
     * list rather than null for a leaf.
     */
    private List<QueueDetails> childQueues;

    public String getQueueName() {
        return queueName;
    }
    public String getUserName() {
        return userName;
    }
    public YarnResourceInfo getMinResources() {
        return minResources;
    }
    public YarnResourceInfo getMaxResources() {
        return maxResources;
    }
    public YarnResourceInfo getAllocatedResources() {
        return allocatedResources;
    }
    /**
     * Returns the stored list itself, so changes to it change this queue's children.
     */
    public List<QueueDetails> getChildQueues() {
        return childQueues;
    }
    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setMinResources(YarnResourceInfo minResources) {
        this.minResources = minResources;
    }
    public void setMaxResources(YarnResourceInfo maxResources) {
        this.maxResources = maxResources;
    }
    public void setAllocatedResources(YarnResourceInfo allocatedResources) {
        this.allocatedResources = allocatedResources;
    }
    public void setChildQueues(List<QueueDetails> childQueues) {
        this.childQueues = childQueues;
    }

    @Override
    public String toString()
    {
        // Children print through their own toString, so the output nests as deep as the tree does.
        return "QueueDetails(queueName=" + this.getQueueName() + ", userName=" + this.getUserName() + ", minResources="
                + this.getMinResources() + ", maxResources=" + this.getMaxResources() + ", allocatedResources="
                + this.getAllocatedResources() + ", childQueues=" + this.getChildQueues() + ")";
    }


}
