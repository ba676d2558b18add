/*
 * Holds the indices for one game round in public fields, each with a getter. Each constructor
 * fills a different subset of fields and leaves the rest at 0 or null, so a reader must use the
 * getters that match how the object was built. FindActivity uses the six-argument array form.
 */
package com.lordalio.android.kidsletterslite;

class GameIndex {
	public int index;
	public int questionIndex;
	public int startPointIndex;
	public int answerIndex;
	public int index1;
	public int index2;
	public int index3;
	public int[] answerArray;
	public int[] questionArray;
	public int extraObject;
	public int extraObject2;
	
	public void setQuestionIndex(int questionIndex) {
		this.questionIndex = questionIndex;
	}

	public int getExtraObject2() {
		return extraObject2;
	}
	
	public int getExtraObject() {
		return extraObject;
	}
	
	public int[] getQuestionArray() {
		return questionArray;
	}
	
	/**
	 * Returns answerArray, the same array as getAnswerArray.
	 */
	public int[] getIndexArray() {
		return answerArray;
	}

	public int[] getAnswerArray() {
		return answerArray;
	}

	public int getIndex1() {
		return index1;
	}

	public int getIndex2() {
		return index2;
	}

	public int getIndex3() {
		return index3;
	}

	/**
	 * Sets only index; both arrays stay null.
	 */
	public GameIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}

	/**
	 * Copies index1, index2 and index3 into a new three-element answerArray; questionArray stays
	 * null.
	 */
	public GameIndex(int questionIndex, int startPointIndex,
			int answerIndex, int index1, int index2, int index3) {
		this.questionIndex = questionIndex;
		this.startPointIndex = startPointIndex;
		this.answerIndex = answerIndex;
		this.index1 = index1;
		this.index2 = index2;
		this.index3 = index3;
		answerArray = new int[3];
		answerArray[0] = index1;
		answerArray[1] = index2;
		answerArray[2] = index3;
	}

	public GameIndex(int questionIndex, int startPointIndex,
			int answerIndex) {
		this.questionIndex = questionIndex;
		this.startPointIndex = startPointIndex;
		this.answerIndex = answerIndex;
	}

	/**
	 * Arrays are stored by reference, so later changes by the caller show up here; FindActivity
	 * builds fresh arrays for each round.
	 */
	public GameIndex(int questionIndex, int answerIndex,
			int[] questionArray, int[] answerArray) {
		this.questionIndex = questionIndex;
		this.answerIndex = answerIndex;
		this.answerArray = answerArray;
		this.questionArray = questionArray;
	}
	
	public GameIndex(int questionIndex, int answerIndex,
			int[] questionArray, int[] answerArray,int extraObject,int extraObject2) {
		this.questionIndex = questionIndex;
		this.answerIndex = answerIndex;
		this.answerArray = answerArray;
		this.questionArray = questionArray;
		this.extraObject = extraObject;
		this.extraObject2 = extraObject2;
	}

	public GameIndex(int questionIndex, int answerIndex,
			int[] questionArray, int[] answerArray,int extraObject) {
		this.questionIndex = questionIndex;
		this.answerIndex = answerIndex;
		this.answerArray = answerArray;
		this.questionArray = questionArray;
		this.extraObject = extraObject;
	}

	public int getQuestionIndex() {
		return questionIndex;
	}

	public int getStartPointIndex() {
		return startPointIndex;
	}

	public int getAnswerIndex() {
		return answerIndex;
	}

}
