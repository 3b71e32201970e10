/*
 * Holds one search word with its start and end Points and a found flag, which both constructors
 * set to false. The one-argument constructor places both ends at (0,0) until setStart and setEnd
 * assign real positions. The setters store the given Points objects themselves, so later changes
 * to those objects show through getStart and getEnd.
 */
package project.wordsearch;

public class Word {

    private String word;
    private Points start;
    private Points end;
    private boolean found;

    ////////////////////
    /// Construction ///
    ////////////////////

    public Word(String word){
        this.word = word;
        this.start = new Points();
        this.end = new Points();
        this.found = false;
    }

    public Word(String word, Points start, Points end){
        this.word = word;
        this.start = start;
        this.end = end;
        this.found = false;
    }

    /// Accessor functions ///

    public int length(){
        return this.word.length();
    }

    public String getWord(){
        return this.word;
    }

    /**
     * Throws StringIndexOutOfBoundsException when i is outside 0 to length() - 1.
     */
    public char getChar(int i){
        return this.word.charAt(i);
    }

    public Points getStart(){
        return this.start;
    }

    public Points getEnd(){
        return this.end;
    }

    /// Update functions ///

    public void setStart(Points pos){
        this.start = pos;
    }

    public void setEnd(Points pos){
        this.end = pos;
    }

    public void setFound(boolean found){
        this.found = found;
    }

    public boolean isFound(){
        return this.found;
    }
}
