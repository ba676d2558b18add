/*
 * Runs a memory game of twelve face-down tablets in a three-by-four grid, where six letters each
 * appear once as a capital and once as a small letter. onCreate must call initVars,
 * prepareQuestion, then loadGame: the first allocates arrays and measures the screen, the second
 * fills questionArray and typeArray, the third builds tablets from them. Taps go through
 * getAction, which flips up to two tablets and schedules checkAction to remove the pair or flip
 * both back at a point cost. isItFirstIndex, lockTablets and clicked carry turn state between
 * these calls; after six matches the score shows and the activity finishes.
 */
package com.lordalio.android.kidsletterslite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mobyport.gameviews.Wink;
import com.mobyport.tools.Numeric;
import com.mobyport.tools.SoundEffect;

import java.util.Timer;
import java.util.TimerTask;

public class MatchActivity2 extends Activity {
    ImageView[] backImage;

    ImageView[] frontImage;
    RelativeLayout layout2;
    RelativeLayout[] relativeLayout;
    /**
     * Sound resource played as the spoken prompt by introQuestion.
     */
    int question = R.raw.match_the_small_and_big_letters;
    int[] questionSoundSourceInt;
    int[] gameSoundSourceInt;
    boolean[] clicked;
    SoundEffect sounds;
    Button buttonAnimate;
    TableRow[] tableRows;
    TableLayout table;
    ImageView imageViewFlip;
    ImageView imageViewOriginal;
    ImageView imageViewFlip2;
    ImageView imageViewOriginal2;
    ImageView img1;
    FrameLayout scoreLayout;
    TextView score;
    Typeface tf;
    /**
     * Read in initVars and used by createTablet to size each tablet, so it must be set before
     * loadGame runs.
     */
    float screenWidth;
    float screenHeight;
    Runnable winkRunnable;
    FlipAnimator animator1;
    FlipAnimator animator2;
    Wink wink;
    /**
     * Static, so shared by every instance of this activity; myTimer drives the 500 ms pair check
     * and the 4000 ms exit, myTimer2 the 1500 ms score display.
     */
    static Timer myTimer,myTimer2;
    Handler handler;
    Handler handler2;
    Runnable checkAct;
    Runnable checkAct2;
    private int[] randomNumbers;
    private int[] lettersIndex;

    /**
     * Indexed by tablet slot 0 to 11, holding the letter index shown there; prepareQuestion puts
     * each of its six letters in exactly two slots.
     */
    private int[] questionArray;
    /**
     * Per slot, the row of letterImgs to draw: 0 selects the capital image and sound, 1 the small
     * ones; the two slots of a letter get opposite values.
     */
    private int[] typeArray;

    int[] bigLettersImg = new int[]{
            R.drawable.b_a,R.drawable.b_b,R.drawable.b_c,R.drawable.b_d,R.drawable.b_e,
            R.drawable.b_f,R.drawable.b_g,R.drawable.b_h,R.drawable.b_i,R.drawable.b_j,
            R.drawable.b_k,R.drawable.b_l,R.drawable.b_m,R.drawable.b_n,R.drawable.b_o,
            R.drawable.b_p,R.drawable.b_q,R.drawable.b_r,R.drawable.b_s,R.drawable.b_t,
            R.drawable.b_u,R.drawable.b_v,R.drawable.b_w,R.drawable.b_x,R.drawable.b_y,
            R.drawable.b_z
    };

    int[] smallLettersImg = new int[]{
            R.drawable.s_a,R.drawable.s_b,R.drawable.s_c,R.drawable.s_d,R.drawable.s_e,
            R.drawable.s_f,R.drawable.s_g,R.drawable.s_h,R.drawable.s_i,R.drawable.s_j,
            R.drawable.s_k,R.drawable.s_l,R.drawable.s_m,R.drawable.s_n,R.drawable.s_o,
            R.drawable.s_p,R.drawable.s_q,R.drawable.s_r,R.drawable.s_s,R.drawable.s_t,
            R.drawable.s_u,R.drawable.s_v,R.drawable.s_w,R.drawable.s_x,R.drawable.s_y,
            R.drawable.s_z
    };
    /**
     * Points taken from maxPoint for each mismatched pair.
     */
    static int wrongSelectionPoint=2;
    int matchClosedImgId=R.drawable.match_closed;
    static int matchScoreBg=R.drawable.match_score;
    int animationSound=R.raw.bubble_pop;
    int tabletDisappearSound=R.raw.bubble_pop;
    /**
     * Score counts down from here, e.g. five mismatches leave 100 - 5*2 = 90.
     */
    int maxPoint=100;
    int scoreColor=Color.CYAN;

    /**
     * Pairs matched so far; the game ends when it reaches 6.
     */
    int count=0;
    /**
     * Row 0 holds capitals and row 1 small letters, both in alphabet order, so
     * letterImgs[typeArray[s]][questionArray[s]] is the face of slot s.
     */
    int[][] letterImgs = new int[][]{bigLettersImg,smallLettersImg};
    /**
     * Slots of the first and second tablet turned in the current turn; -1 until a tap sets them.
     */
    int firstIndex=-1;
    int secondIndex=-1;
    /**
     * True while the next accepted tap starts a new turn.
     */
    boolean isItFirstIndex=true;
    /**
     * Set once a second tablet is turned, so further taps are ignored until checkAction's runnable
     * clears it.
     */
    boolean lockTablets=false;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_match);

        // Order matters: initVars needs the layout set above for its view lookups and allocates
        // questionArray and typeArray, prepareQuestion fills them, and loadGame reads both plus
        // screenWidth.
        initVars();
        prepareQuestion();
        loadGame();
    }

    /**
     * Plays the spoken prompt and runs the mouth animation once, stopping any current run before
     * starting it again.
     */
    private void introQuestion(){
        sounds.playSound(question);
        ImageView winkAnimationImage = (ImageView) findViewById(R.id.winkAnimation);
        winkAnimationImage.setBackgroundResource(R.anim.animated_mouth);
        AnimationDrawable winkFrameAnimation = (AnimationDrawable) winkAnimationImage.getBackground();
        winkFrameAnimation.setOneShot(true);
        winkFrameAnimation.stop();
        winkFrameAnimation.start();
    }

    private void wrongWinkAction(){
        ImageView winkAnimationImage = (ImageView) findViewById(R.id.winkAnimation);
        winkAnimationImage.setBackgroundResource(R.anim.animated_mouth);
        AnimationDrawable winkFrameAnimation = (AnimationDrawable) winkAnimationImage.getBackground();
        winkFrameAnimation.setOneShot(true);
        winkFrameAnimation.stop();
        winkFrameAnimation.start();
    }
    /**
     * Same sequence as introQuestion with the arm animation and no sound; used when a pair
     * matches.
     */
    private void trueWinkAction(){
        ImageView winkAnimationImage = (ImageView) findViewById(R.id.winkAnimation);
        winkAnimationImage.setBackgroundResource(R.anim.animated_arms);
        AnimationDrawable winkFrameAnimation = (AnimationDrawable) winkAnimationImage.getBackground();
        winkFrameAnimation.setOneShot(true);
        winkFrameAnimation.stop();
        winkFrameAnimation.start();
    }

    private void sleepyWinkAction(){
        ImageView winkAnimationImage = (ImageView) findViewById(R.id.winkAnimation);
        winkAnimationImage.setBackgroundResource(R.anim.animated_eyes);
        AnimationDrawable winkFrameAnimation = (AnimationDrawable) winkAnimationImage.getBackground();
        winkFrameAnimation.setOneShot(true);
        winkFrameAnimation.stop();
        winkFrameAnimation.start();
    }
    /**
     * Refills slots 0 to 11 with their own index so pickANumberForQuestion can draw them without
     * repeats.
     */
    public void resetQuestionRandomGenerator(){
        randomNumbers = new int[12];
        for (int i = 0; i <randomNumbers.length; i++)
            randomNumbers[i] = i;
    }

    /**
     * Each entry is either its own index or -1 once taken, so the value found also names the entry
     * to retire; e.g. after slots 4 and 9 are taken, a draw landing on either retries. Twelve
     * draws between resets return each slot once.
     */
    public int pickANumberForQuestion(){

        int output= -1;

        output = randomNumbers[Numeric.getRandomNumber(randomNumbers.length)];
        while (output == -1 )
            output = randomNumbers[Numeric.getRandomNumber(randomNumbers.length)];
        randomNumbers[output] = -1;
        return output;
    }

    /**
     * Same scheme over the lite version's letters, so prepareQuestion's six draws give six
     * different letters; at least six letters must be available.
     */
    public void resetlettersIndex(){
        lettersIndex = new int[App.NUM_OF_LETTER_IN_LITE_VERSION];
        for (int i = 0; i <lettersIndex.length; i++)
            lettersIndex[i] = i;
    }

    public int pickANumberFromLettersIndex(){
        int output= -1;
        output = lettersIndex[Numeric.getRandomNumber(lettersIndex.length)];
        while (output == -1 )
            output = lettersIndex[Numeric.getRandomNumber(lettersIndex.length)];
        lettersIndex[output] = -1;
        return output;
    }

    /**
     * Each of six rounds takes a fresh letter and two fresh slots and puts the letter in both with
     * opposite types, so the twelve slots become six capital/small pairs. For example, letter 3
     * drawn with slots 7 then 2 sets questionArray[7] and questionArray[2] to 3, and if slot 7
     * gets type 0, slot 2 gets type 1.
     */
    GameIndex prepareQuestion(){
        resetlettersIndex();
        resetQuestionRandomGenerator();

        int txtQuestion;
        int questionIndex;
        int type;

        for (int i=0;i<6;i++){
            txtQuestion=pickANumberFromLettersIndex();
            questionIndex=pickANumberForQuestion();
            questionArray[questionIndex]=txtQuestion;
            type=Numeric.getRandomNumber(1);
            typeArray[questionIndex]=type;
            // Flip the type so the partner slot shows the other case.
            if(type==0)
                type=1;
            else
                type=0;

            questionIndex=pickANumberForQuestion();
            questionArray[questionIndex]=txtQuestion;
            typeArray[questionIndex]=type;
        }

        return null;
    }

    private void initVars() {
        // sounds must exist before introQuestion, which plays through it.
        sounds = new SoundEffect(this);
        introQuestion();
        questionSoundSourceInt = new int[1];
        questionSoundSourceInt[0] = question;
        scoreLayout=(FrameLayout)findViewById(R.id.scoreLayout);
        scoreLayout.setVisibility(View.INVISIBLE);
        table = (TableLayout) findViewById(R.id.tableLayout1);
        score = (TextView)findViewById(R.id.score);
        tf=Typeface.createFromAsset(getAssets(), "font/PrintBold_TT.ttf");
        score.setTypeface(tf);
        score.setTextColor(scoreColor);
        tableRows = new TableRow[3];
        tableRows[0] = new TableRow(this);
        tableRows[1] = new TableRow(this);
        tableRows[2] = new TableRow(this);
        // These arrays have one entry per alphabet letter; the grid fills only the first twelve.
        relativeLayout = new RelativeLayout[bigLettersImg.length];
        frontImage = new ImageView[bigLettersImg.length];
        backImage = new ImageView[bigLettersImg.length];

        for (int i = 0; i <bigLettersImg.length; i++) {
            relativeLayout[i]=new RelativeLayout(this);
        }
        resetQuestionRandomGenerator();
        resetlettersIndex();
        questionArray  = new int[12];
        typeArray = new int[12];
        clicked = new boolean[12];
        for (int i = 0; i < clicked.length; i++) {
            clicked[i]=false;
        }
        // Periodic action handed to the Wink: plays the eye animation with its sound effect.
        winkRunnable=new Runnable() {
            public void run() {
                // runs on each wink period
                ImageView winkAnimationImage = (ImageView) findViewById(R.id.winkAnimation);
                winkAnimationImage.setBackgroundResource(R.anim.animated_eyes);
                AnimationDrawable winkFrameAnimation = (AnimationDrawable) winkAnimationImage.getBackground();
                winkFrameAnimation.setOneShot(true);
                winkFrameAnimation.stop();
                sounds.playSound(R.raw.penguin_eye_effect_sound);
                winkFrameAnimation.start();
            }
        };
        // Each activity has its own wink, killed when it is destroyed.
        wink=null;
        System.gc();
        // Taps in getAction and checkAction call resetWink on this instance.
        wink=new Wink(15);
        wink.setPeriodRunnable(winkRunnable);
        wink.startWink();
        // Screen size in pixels; createTablet divides the width by 7.
        Display display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        final ImageView winkAnimationImage = (ImageView) findViewById(R.id.winkAnimation);
        // Tapping the character replays the spoken prompt.
        winkAnimationImage.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                introQuestion();
            }

        });
    }

    /**
     * Fills the table row by row, four slots per row (0-3, 4-7, 8-11); each row is added to the
     * table after its tablets.
     */
    void loadGame(){
        createTablet(0,typeArray[0],questionArray[0]);
        tableRows[0].addView(relativeLayout[0]);
        createTablet(1,typeArray[1],questionArray[1]);
        tableRows[0].addView(relativeLayout[1]);
        createTablet(2,typeArray[2],questionArray[2]);
        tableRows[0].addView(relativeLayout[2]);
        createTablet(3,typeArray[3],questionArray[3]);
        tableRows[0].addView(relativeLayout[3]);

        table.addView(tableRows[0]);

        createTablet(4,typeArray[4],questionArray[4]);
        tableRows[1].addView(relativeLayout[4]);
        createTablet(5,typeArray[5],questionArray[5]);
        tableRows[1].addView(relativeLayout[5]);
        createTablet(6,typeArray[6],questionArray[6]);
        tableRows[1].addView(relativeLayout[6]);
        createTablet(7,typeArray[7],questionArray[7]);
        tableRows[1].addView(relativeLayout[7]);

        table.addView(tableRows[1]);
        createTablet(8,typeArray[8],questionArray[8]);
        tableRows[2].addView(relativeLayout[8]);
        createTablet(9,typeArray[9],questionArray[9]);
        tableRows[2].addView(relativeLayout[9]);
        createTablet(10,typeArray[10],questionArray[10]);
        tableRows[2].addView(relativeLayout[10]);
        createTablet(11,typeArray[11],questionArray[11]);
        tableRows[2].addView(relativeLayout[11]);

        table.addView(tableRows[2]);

    }

    /**
     * Stacks the closed cover (front) under the hidden letter face (back) in one RelativeLayout
     * that FlipAnimator turns over. Each side is screenWidth/7 square, e.g. 100 px on a 700 px
     * wide screen, so a row of four takes 4/7 of the width.
     */
    void createTablet(final int tabletIndex,final int contentType,final int contentIndex){
        int imgSize=(int)(screenWidth/7);
        relativeLayout[tabletIndex] = new RelativeLayout(this);
        frontImage[tabletIndex] = new ImageView(this);
        RelativeLayout.LayoutParams vp =
                new RelativeLayout.LayoutParams(imgSize, imgSize);
        frontImage[tabletIndex].setLayoutParams(vp);
        frontImage[tabletIndex].setScaleType(ImageView.ScaleType.CENTER_CROP);
        frontImage[tabletIndex].setMaxHeight(130);
        frontImage[tabletIndex].setMaxWidth(130);
        frontImage[tabletIndex].setImageResource(matchClosedImgId);

        backImage[tabletIndex] = new ImageView(this);
        vp =
                new RelativeLayout.LayoutParams(imgSize, imgSize);
        backImage[tabletIndex].setLayoutParams(vp);
        backImage[tabletIndex].setScaleType(ImageView.ScaleType.CENTER_CROP);
        backImage[tabletIndex].setMaxHeight(130);
        backImage[tabletIndex].setMaxWidth(130);
        backImage[tabletIndex].setImageResource(letterImgs[contentType][contentIndex]);
        backImage[tabletIndex].setVisibility(View.INVISIBLE);

        relativeLayout[tabletIndex].addView(frontImage[tabletIndex]);
        relativeLayout[tabletIndex].addView(backImage[tabletIndex]);
        // The listener captures the slot so getAction knows which tablet was tapped.
        relativeLayout[tabletIndex].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAction(tabletIndex);
            }
        });
    }

    void getAction(final int tabletIndex){
        // Every tap calls resetWink, even one that is then ignored.
        wink.resetWink();
        // First tablet of a turn: accepted only if face down and the board is unlocked; records
        // firstIndex.
        if(isItFirstIndex&&(!clicked[tabletIndex])&&(!lockTablets)){
            animator1 = new FlipAnimator(frontImage[tabletIndex], backImage[tabletIndex],
                    backImage[tabletIndex].getWidth() / 2, backImage[tabletIndex].getHeight() / 2);
            relativeLayout[tabletIndex].startAnimation(animator1);
            clicked[tabletIndex]=true;
            firstIndex=tabletIndex;
            isItFirstIndex=false;
            // typeArray 0 means a capital, so the spoken letter matches the case shown.
            if( typeArray[tabletIndex]==0)
                sounds.playSound(BaseActivity.lettersBig[questionArray[tabletIndex]]);
            else
                sounds.playSound(BaseActivity.lettersLittle[questionArray[tabletIndex]]);
        }else if((!clicked[tabletIndex])&&(!lockTablets)){
            // Reached only when isItFirstIndex is false, so this is the second tablet of the turn.
            animator2 = new FlipAnimator(frontImage[tabletIndex], backImage[tabletIndex],
                    backImage[tabletIndex].getWidth() / 2, backImage[tabletIndex].getHeight() / 2);
            relativeLayout[tabletIndex].startAnimation(animator2);
            clicked[tabletIndex]=true;
            secondIndex=tabletIndex;
            if( typeArray[tabletIndex]==0)
                sounds.playSound(BaseActivity.lettersBig[questionArray[tabletIndex]]);
            else
                sounds.playSound(BaseActivity.lettersLittle[questionArray[tabletIndex]]);
            // Any pending timer is cancelled before a new one; the check waits 500 ms so the child
            // sees both faces.
            if(myTimer!=null)
                myTimer.cancel();
            myTimer= null;
            //set a time so that user can see after flip
            System.gc();
            myTimer = new Timer();
            handler = new Handler();
            checkAct = new Runnable() {
                public void run() {
                    checkAction(firstIndex,secondIndex);
                }
            };
            // The TimerTask runs on the Timer's own thread; posting through handler, created here
            // on the UI thread, runs checkAction on the UI thread, where views may be changed.
            myTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(checkAct);
                }
            }, 500);

            // Lock the board so a third tablet cannot be turned before the check.
            lockTablets=true;

        }

    }

    void checkAction(final int firstIndex,final int secondIndex){
        // Equal letter indexes mean a pair; firstIndex and secondIndex always differ because a
        // turned slot is ignored until it is flipped back.
        if(questionArray[firstIndex]==questionArray[secondIndex]){
            Runnable r=new Runnable() {
                public void run() {
                    wink.resetWink();
                    trueWinkAction();
                    backImage[firstIndex].setVisibility(View.INVISIBLE);
                    backImage[secondIndex].setVisibility(View.INVISIBLE);
                    // clicked stays true so matched slots ignore later taps.
                    clicked[firstIndex]=true;
                    clicked[secondIndex]=true;
                    isItFirstIndex=true;
                    lockTablets=false;
                }
            };

            // A random success sound, the letter's name and the pop are passed to sounds together
            // with r, which hides both faces and unlocks the board.
            int[] nps = new int[]{BaseActivity.successSourceInt[Numeric.getRandomNumber(BaseActivity.successSourceInt.length)]
                    ,BaseActivity.letters[questionArray[firstIndex]],tabletDisappearSound};
            sounds.setSource(nps,r);
            trueWinkAction();
            count++;
            // The sixth pair ends the game: the score shows after 1500 ms and the activity leaves
            // after 4000 ms.
            if(count==6){
                // Clamps the shown score, e.g. 55 mismatches would leave 100 - 110 = -10, shown as
                // 0.
                if(maxPoint<0)
                    maxPoint=0;

                myTimer2= null;
                //set a time so that user can see after flip
                System.gc();
                myTimer2 = new Timer();
                handler2 = new Handler();
                checkAct2 = new Runnable() {
                    public void run() {
                        //reset the sound thread first
                        sounds.resetThread();
                        backImage[firstIndex].setVisibility(View.INVISIBLE);
                        backImage[secondIndex].setVisibility(View.INVISIBLE);
                        ImageView winkAnimationImage = (ImageView) findViewById(R.id.winkAnimation);
                        winkAnimationImage.setVisibility(View.INVISIBLE);
                        scoreLayout.setVisibility(View.VISIBLE);
                        score.setText(""+maxPoint);
                        score.setVisibility(View.VISIBLE);
                    }
                };
                trueWinkAction();
                myTimer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler2.post(checkAct2);
                    }
                }, 1500);

                if(myTimer!=null)
                    myTimer.cancel();
                myTimer= null;
                //set a time so that user can see after flip
                System.gc();
                myTimer = new Timer();
                handler = new Handler();
                checkAct = new Runnable() {
                    public void run() {
                        //Reset Thread sound
                        sounds.resetThread();
                        finish();
                        // In challenge mode only a static flag is set, and no new MenuActivity is
                        // started.
                        if(MenuActivity.challangeMode==1){
                            MenuActivity.challangeFlag=1;
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(MatchActivity2.this, MenuActivity.class);
                            startActivity(intent);
                        }
                    }
                };
                myTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(checkAct);
                    }
                }, 4000);

            }
        }else{
            wink.resetWink();
            int [] nps=new int[]{tabletDisappearSound};
            // On a mismatch only the pop is queued; this runnable flips both tablets back with
            // reversed animators, frees them for tapping, deducts wrongSelectionPoint and unlocks
            // the board.
            Runnable r=new Runnable() {
                public void run() {
                    animator1 = new FlipAnimator(frontImage[firstIndex], backImage[firstIndex],
                            backImage[firstIndex].getWidth() / 2, backImage[firstIndex].getHeight() / 2);
                    animator2 = new FlipAnimator(frontImage[secondIndex], backImage[secondIndex],
                            backImage[secondIndex].getWidth() / 2, backImage[secondIndex].getHeight() / 2);
                    animator1.reverse();
                    animator2.reverse();
                    relativeLayout[firstIndex].startAnimation(animator1);
                    relativeLayout[secondIndex].startAnimation(animator2);
                    clicked[firstIndex]=false;
                    clicked[secondIndex]=false;
                    // E.g. a third mismatch takes maxPoint from 96 to 94.
                    maxPoint-=wrongSelectionPoint;
                    isItFirstIndex=true;
                    lockTablets=false;
                }
            };

            sounds.setSource(nps,r);


        }
    }


    @Override
    public void onDestroy() {
        // Stops the sound thread, the wink and the timers so they do not keep running after the
        // activity is gone.
        super.onDestroy();
        sounds.resetThread();
        wink.killWink();
        if(myTimer!=null)
            myTimer.cancel();
        if(myTimer2!=null)
            myTimer2.cancel();
        // myTimer and myTimer2 are static, so clearing them drops this activity's timers from the
        // fields every instance shares.
        myTimer=null;
        myTimer2=null;
        sounds.resetThread();
        wink.killWink();
        System.gc();
    }
}
