/*
 * Holds one search word with its start and end Points and a found flag. The one-argument
 * constructor puts both ends at (0,0) until setStart and setEnd supply them; the setters keep the
 * given Points objects themselves, so later changes to those objects show through.
 */
package app.dallemex;

public class Word {
    private String word;
    private Points start;
    private Points end;
    private boolean found;

    public Word(String newWord){
        word = newWord;
        start = new Points();
        end = new Points();
        found = false;
    }

    public Word(String newWord, Points newStart, Points newEnd){
        word = newWord;
        start = newStart;
        end = newEnd;
        found = false;
    }

    public int length(){
        return word.length();
    }

    public String getWord(){
        return word;
    }

    public char getChar(int i){
        return word.charAt(i);
    }

    public Points getStart(){
        return start;
    }

    public Points getEnd(){
        return end;
    }

    public void setStart(Points pos){
        start = pos;
    }

    public void setEnd(Points pos){
        end = pos;
    }

    public boolean isFound(){
        return found;
    }

    public void setFound(boolean newFound){
        found = newFound;
    }
}
