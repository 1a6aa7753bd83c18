/*
 * Holds the text and language of a speak-aloud message object of type "say"; the Wear subclass
 * does the speaking. Its metadata marks it as not hideable, labelled "Say Now".
 */
package com.fenvolia.ixvonex.say;

import com.fenvolia.ixvonex.message.MessageContainerObject;
import com.fenvolia.ixvonex.screen.IxvoNexMessageContainerObjectMetaData;
import com.fenvolia.common.Util;

@IxvoNexMessageContainerObjectMetaData(MessageObjectType="say",Name="Say",CanHide=false,ShowString="Say Now")
public class IxvoNexSay extends MessageContainerObject{
	
	private String text;
	private String language;
	
	

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	public String getObjectType() {
		return "say";
	}

	public String getLanguage() {
		// Falls back to "en" whenever Util.isEmpty reports the stored language empty, so an unset
		// language still yields a usable code.
		return Util.isEmpty(language)?"en":language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	@Override
	public String getNiceName() {
		return "Say";
	}
	


}
