/*
 * Pairs one list of messages with a MessageMeta that carries its pagination; both fields stay null
 * until their setters are called, and the getters return the stored list and meta themselves.
 */
package com.zallavan.mypocketastrologer.astroveda.message.model;

import com.zallavan.mypocketastrologer.astroveda.model.MessageModel;

import java.util.ArrayList;

public class MessageResponse {

   private ArrayList<MessageModel> messages;
   private MessageMeta meta;

   public ArrayList<MessageModel> getMessages() {
      return messages;
   }

   public MessageMeta getMeta() {
      return meta;
   }

   public void setMessages(ArrayList<MessageModel> messages) {
      this.messages = messages;
   }

   public void setMeta(MessageMeta meta) {
      this.meta = meta;
   }
}
