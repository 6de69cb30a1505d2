/*
 * load reads the whole asset as one UTF-8 string, parses it as a JSON array and builds one
 * definition per element. Each definition parses its own questions through QuestionDefinition. Any
 * I/O or JSON error is thrown to the caller.
 */
package com.velrizo.timeglass.quizbase.definition;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * One level as the levels data file in assets gives it: its id (the level's name), an optional
 * custom background drawable and its questions.
 */
public class LevelDefinition {
	private final String id;
	private final String customBackground;
	private final List<QuestionDefinition> questions = new ArrayList<QuestionDefinition>();
	
	private LevelDefinition(JSONObject json) throws JSONException {
		id = json.getString("id");
		// The null fallback leaves customBackground null when the key is absent, while a missing
		// "id" or "questions" throws JSONException.
		customBackground = json.optString("customBackground", null);
		JSONArray questionsJson = json.getJSONArray("questions");
		for(int i = 0; i < questionsJson.length(); i++) {
			questions.add(new QuestionDefinition(questionsJson.getJSONObject(i)));
		}
	}
	
	public static List<LevelDefinition> load(Context context, String asset) throws IOException, JSONException {
		try(InputStream in = context.getAssets().open(asset)) {
			// The "\\A" delimiter matches only at the start of the input, so next() returns the
			// whole stream as one token; an empty asset makes next() throw NoSuchElementException.
			JSONArray levelsJson = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			List<LevelDefinition> levels = new ArrayList<LevelDefinition>();
			for(int i = 0; i < levelsJson.length(); i++) {
				levels.add(new LevelDefinition(levelsJson.getJSONObject(i)));
			}
			return levels;
		}
	}
	
	public String getId() {
		return id;
	}
	
	public String getCustomBackground() {
		return customBackground;
	}
	
	public List<QuestionDefinition> getQuestions() {
		return questions;
	}
}
