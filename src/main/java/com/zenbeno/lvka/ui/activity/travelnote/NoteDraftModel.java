/*
 * Holds a travel note draft as an ordered list of note parts plus one style object, with plain
 * accessors; Java serialization succeeds only if the list, its parts and the style are
 * serializable too.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import com.zenbeno.lvka.entity.NotesStyledict;

import java.io.Serializable;
import java.util.List;

public class NoteDraftModel implements Serializable{

	private List<NotePartModel> noteLists;
	private NotesStyledict modelStyle;
	
	public List<NotePartModel> getNoteLists() {
		return noteLists;
	}

	public void setNoteLists(List<NotePartModel> noteLists) {
		this.noteLists = noteLists;
	}

	public NotesStyledict getModelStyle() {
		return modelStyle;
	}

	public void setModelStyle(NotesStyledict modelStyle) {
		this.modelStyle = modelStyle;
	}
	
}
