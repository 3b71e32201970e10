package project.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The letter grid of a round: it seeds the words along rows, columns and diagonals, fills the other
 * cells with random letters, and lets the player mark a line of letters with a finger. Each mark is
 * handed to the GridChangedListener.
 */
public class GridView extends View
{
	public interface GridChangedListener
	{
		void OnGridChanged(GridView view, String value);
	}

	/**
	 * The eight directions (x step, y step) a word may run in: along a row, a column or a
	 * diagonal, forwards or backwards.
	 */
	private static final int[][] DIRECTIONS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {-1, -1}, {1, -1}, {-1, 1}};

	private final Random random = new Random();

	private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
	                    foundPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
	                    markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private GridChangedListener listener;

	private int gridSize;

	// letters[y][x] is the letter in column x of row y; 0 until the cell is seeded or filled.
	char[][] letters;

	List<Word> words = new ArrayList<Word>();

	// The cells of the mark being made, null while no finger is down.
	private Points markStart,
	               markEnd;

	public GridView(Context context)
	{
		this(context, null);
	}

	public GridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		letterPaint.setColor(Color.WHITE);
		letterPaint.setTextAlign(Paint.Align.CENTER);
		foundPaint.setColor(Color.argb(160, 56, 142, 60));
		foundPaint.setStrokeCap(Paint.Cap.ROUND);
		markPaint.setColor(Color.argb(160, 255, 179, 0));
		markPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnGridChangedListener(GridChangedListener listener)
	{
		this.listener = listener;
	}

	public void setGridSize(int n)
	{
		gridSize = n;
		letters = new char[n][n];
	}

	public void addWords(String[] newWords)
	{
		for (String word : newWords)
		{
			words.add(new Word(word));
		}
	}

	public void setFont(String assetPath)
	{
		letterPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
	}

	/**
	 * Seeds every word and fills the other cells with random letters A-Z. When a word finds no
	 * place among the ones already seeded, the seeding starts over on an empty grid.
	 */
	public void refresh()
	{
		while (!seedWords())
		{
		}

		for (char[] row : letters)
		{
			for (int x = 0; x < gridSize; x++)
			{
				if (row[x] == 0)
				{
					row[x] = (char) ('A' + random.nextInt(26));
				}
			}
		}
		invalidate();
	}

	private boolean seedWords()
	{
		for (char[] row : letters)
		{
			Arrays.fill(row, (char) 0);
		}
		for (Word word : words)
		{
			if (!seedWord(word))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Tries every start cell and direction in random order and takes the first where the word
	 * stays inside the grid and crosses other words only on equal letters.
	 */
	private boolean seedWord(Word word)
	{
		List<int[]> places = new ArrayList<int[]>();
		for (int y = 0; y < gridSize; y++)
		{
			for (int x = 0; x < gridSize; x++)
			{
				for (int[] direction : DIRECTIONS)
				{
					places.add(new int[]{x, y, direction[0], direction[1]});
				}
			}
		}
		Collections.shuffle(places, random);

		for (int[] place : places)
		{
			int x = place[0], y = place[1], dx = place[2], dy = place[3];
			int last = word.length() - 1;
			if (!inGrid(x + last * dx) || !inGrid(y + last * dy))
			{
				continue;
			}

			boolean fits = true;
			for (int i = 0; i <= last && fits; i++)
			{
				char cell = letters[y + i * dy][x + i * dx];
				fits = cell == 0 || cell == word.getChar(i);
			}
			if (fits)
			{
				for (int i = 0; i <= last; i++)
				{
					letters[y + i * dy][x + i * dx] = word.getChar(i);
				}
				word.setStart(new Points(x, y));
				word.setEnd(new Points(x + last * dx, y + last * dy));
				return true;
			}
		}
		return false;
	}

	private boolean inGrid(int i)
	{
		return i >= 0 && i < gridSize;
	}

	private float cellSize()
	{
		return Math.min(getWidth(), getHeight()) / (float) gridSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Square cells: the grid takes the smaller of the width and the height on both sides.
		int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		setMeasuredDimension(side, side);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float cell = cellSize();

		foundPaint.setStrokeWidth(cell * 0.8f);
		markPaint.setStrokeWidth(cell * 0.8f);
		for (Word word : words)
		{
			if (word.isFound())
			{
				drawLine(canvas, word.getStart(), word.getEnd(), foundPaint, cell);
			}
		}
		if (markStart != null)
		{
			drawLine(canvas, markStart, markEnd, markPaint, cell);
		}

		letterPaint.setTextSize(cell * 0.6f);
		float baseline = -(letterPaint.ascent() + letterPaint.descent()) / 2;
		for (int y = 0; y < gridSize; y++)
		{
			for (int x = 0; x < gridSize; x++)
			{
				canvas.drawText(String.valueOf(letters[y][x]), (x + 0.5f) * cell, (y + 0.5f) * cell + baseline, letterPaint);
			}
		}
	}

	private void drawLine(Canvas canvas, Points from, Points to, Paint paint, float cell)
	{
		canvas.drawLine((from.x + 0.5f) * cell, (from.y + 0.5f) * cell, (to.x + 0.5f) * cell, (to.y + 0.5f) * cell, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float cell = cellSize();
		Points touched = new Points(Math.max(0, Math.min(gridSize - 1, (int) (event.getX() / cell))),
				Math.max(0, Math.min(gridSize - 1, (int) (event.getY() / cell))));

		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				markStart = touched;
				markEnd = touched;
				break;

			case MotionEvent.ACTION_MOVE:
				markEnd = touched;
				break;

			case MotionEvent.ACTION_UP:
				String mark = mark(markStart, touched);
				markStart = null;
				markEnd = null;
				if (listener != null)
				{
					listener.OnGridChanged(this, mark);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				markStart = null;
				markEnd = null;
				break;
		}
		invalidate();
		return true;
	}

	/**
	 * The letters on the straight line from start to end, or null when the two cells are not on
	 * one row, column or diagonal. A mark whose ends are a seeded word's ends, either way round,
	 * finds that word and is its text.
	 */
	private String mark(Points start, Points end)
	{
		int dx = end.x - start.x, dy = end.y - start.y;
		if (dx != 0 && dy != 0 && Math.abs(dx) != Math.abs(dy))
		{
			return null;
		}

		for (Word word : words)
		{
			if ((word.getStart().equal(start) && word.getEnd().equal(end))
					|| (word.getStart().equal(end) && word.getEnd().equal(start)))
			{
				word.setFound(true);
				return word.getWord();
			}
		}

		StringBuilder letterLine = new StringBuilder();
		for (int i = 0; i <= Math.max(Math.abs(dx), Math.abs(dy)); i++)
		{
			letterLine.append(letters[start.y + i * Integer.signum(dy)][start.x + i * Integer.signum(dx)]);
		}
		return letterLine.toString();
	}
}
