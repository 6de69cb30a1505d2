package com.velrizo.timeglass.quizbase.definition;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One question as the levels data file gives it. For this app the image is the riddle's text.
 */
public class QuestionDefinition {
	private final String image;
	private final String answer;
	private final String info;
	private final int difficulty;
	
	QuestionDefinition(JSONObject json) throws JSONException {
		image = json.getString("image");
		answer = json.getString("answer");
		info = json.getString("info");
		difficulty = json.getInt("difficulty");
	}
	
	public String getImage() {
		return image;
	}
	
	public String getAnswer() {
		return answer;
	}
	
	public String getInfo() {
		return info;
	}
	
	public int getDifficulty() {
		return difficulty;
	}
}
