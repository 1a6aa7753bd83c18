package com.fenvolia.ixvonex.screen;

/**
 * A list screen: the items of the list base, one row each (icon, text and gesture commands). The
 * labels are the phone's comma-separated item texts, kept as given.
 */
@IxvoNexMessageContainerObjectMetaData(MessageObjectType = "screen", Name = "List Screen", CanBeEmbeddedInNotifications = false)
public class IxvoNexScreenDefinitionList extends IxvoNexScreenDefinitionListBase {
    private String labels;

    @Override
    public String getNiceName() {
        return "IxvoNex List Screen";
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }
}
