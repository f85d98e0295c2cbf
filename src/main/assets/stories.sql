CREATE TABLE tss (id INTEGER PRIMARY KEY, Tenchap TEXT, Doantrich TEXT, Noidung TEXT, Yeuthich INTEGER, Dangdoc INTEGER);
INSERT INTO tss VALUES (1, 'The Starfish on the Beach', 'One small act can matter more than you think.', 'After a storm, thousands of starfish lay stranded on the sand. An old man walking at dawn saw a girl picking them up, one by one, and tossing them back into the waves.

"There are miles of beach and thousands of starfish," he said. "You can''t possibly make a difference."

The girl bent down, picked up another starfish and threw it gently into the sea. "It made a difference to that one," she said.

The man stood quiet for a moment. Then he rolled up his sleeves and joined her. By noon, half the village was on the beach.

You may not be able to fix the whole world today. But you can always help the one in front of you, and sometimes that is how everything begins.', 0, 0);
INSERT INTO tss VALUES (2, 'The Farmer and the Stone', 'The problem you fear may be smaller than you imagine.', 'For years a farmer ploughed around a large stone sticking out of the middle of his field. He broke two blades on it and cursed it every spring, but he never tried to move it. It looked far too big.

One day, after a third blade snapped, he decided he had had enough. He fetched a shovel and a long bar, ready to spend the whole day digging.

To his surprise, the stone was barely a hand deep. In five minutes he had lifted it out and rolled it to the edge of the field.

He laughed at himself for the years of trouble. The stone had never been the real obstacle. His belief about the stone had been.

Before you decide a problem is too big, dig a little and see how deep it really goes.', 0, 0);
INSERT INTO tss VALUES (3, 'The Bamboo Farmer', 'Growth often happens where no one can see it.', 'A farmer planted bamboo seeds and watered them every day. For a whole year nothing appeared above the soil. His neighbours laughed at him.

He kept watering in the second year, and the third, and the fourth. Still nothing. Many told him to give up and plant something useful.

In the fifth year a small shoot finally broke through the ground. Within six weeks it had grown taller than his house.

People asked how it could grow so fast. The farmer smiled. "It didn''t grow in six weeks. It grew in five years. All that time it was building roots strong enough to hold it up."

When your efforts seem to show no results, remember the bamboo. Keep watering. Your roots are growing.', 0, 0);
INSERT INTO tss VALUES (4, 'The Two Wolves', 'Inside each of us, the one we feed is the one that wins.', 'An old grandmother sat by the fire with her grandson, who was angry after a fight with a friend.

"Inside every person," she told him, "there are two wolves. One is full of anger, envy, pride and fear. The other is full of kindness, patience, hope and courage. They fight each other every day."

The boy thought for a while and then asked, "Which wolf wins?"

The grandmother poked the fire and answered simply, "The one you feed."

The boy went quiet. The next morning he walked to his friend''s house to apologise.

Every thought you repeat, every habit you keep, every word you choose is food for one wolf or the other. Choose carefully what you feed today.', 0, 0);
INSERT INTO tss VALUES (5, 'The Butterfly and the Cocoon', 'Struggle is sometimes exactly what gives us strength.', 'A young man found a cocoon on a branch and watched as a butterfly tried to push its way out through a tiny hole. It struggled for hours and seemed to make no progress.

Feeling sorry for it, he took a small pair of scissors and cut the cocoon open. The butterfly slipped out easily.

But its body was swollen and its wings were small and crumpled. It never flew. It spent its short life crawling on the ground.

The young man did not understand that the squeeze through the narrow opening was what pressed fluid into the wings and made them strong enough to fly.

Do not wish away every hardship. Some struggles are exactly what you need to build the wings you will fly with later.', 0, 0);
INSERT INTO tss VALUES (6, 'The Cracked Pot', 'Our flaws can become the source of something beautiful.', 'A water carrier had two large pots hanging from a pole across his shoulders. One was perfect. The other had a crack and arrived home only half full.

After two years the cracked pot spoke up. "I am ashamed. Because of my crack, you work so hard and get only half the reward."

The carrier smiled. "Did you notice the flowers along the path? They grow only on your side. I knew about your crack, so I planted seeds there. Every day, as we walk back, you water them. For two years I have picked these flowers to decorate our table."

Each of us has cracks and flaws. Yet those very differences can bring colour to the lives of others. Do not be ashamed of who you are.', 0, 0);
INSERT INTO tss VALUES (7, 'Sharpen the Axe', 'Working harder is not always the same as working smarter.', 'A young woodcutter was hired by a timber merchant. On his first day he cut eighteen trees, and the merchant praised him.

Inspired, he worked even harder the next day, but cut only fifteen. The third day he managed only ten. Each day he tried harder and cut fewer trees.

Worried, he went to the merchant to apologise. "I don''t understand. I am working harder than ever."

The merchant asked, "When did you last sharpen your axe?"

"Sharpen it? I had no time for that. I was too busy cutting trees."

Rest, learning and reflection are not a waste of time. They are how you sharpen your axe. Take time to renew yourself, and your work will become lighter and better.', 0, 0);
INSERT INTO tss VALUES (8, 'The Elephant and the Rope', 'Old limits stay only as long as we believe in them.', 'A traveller passing a camp saw several huge elephants held by nothing more than a thin rope tied to one front leg. There were no chains and no cages. The elephants could have broken free at any moment, but they never tried.

He asked the keeper why. The keeper explained, "When they are very young, we use the same size of rope. Back then it is strong enough to hold them. They try to break free, fail, and grow up believing the rope can still hold them. So they never try again."

The traveller walked away thinking. How many of us are held back by a rope we could break easily, only because we once failed as children?

Test your old limits. You may be much stronger now.', 0, 0);
INSERT INTO tss VALUES (9, 'The Mountain Echo', 'Life gives back what we put into it.', 'A boy was walking in the mountains with his father when he tripped and cried out, "Ouch!"

To his surprise a voice from the mountain answered, "Ouch!"

Curious, he shouted, "Who are you?" The voice replied, "Who are you?"

Angry, he yelled, "You are a coward!" and the mountain yelled back, "You are a coward!"

The boy looked at his father, who smiled and called out, "I admire you!" The voice answered, "I admire you!" Then the father shouted, "You are wonderful!" and the mountain called back the same.

"That is an echo," the father said, "but it is also life. It gives you back everything you say and do. If you want more kindness in the world, send out more kindness."', 0, 0);
INSERT INTO tss VALUES (10, 'The Gold in the Vineyard', 'The real treasure is often hidden in hard work.', 'An old farmer lay dying and called his three lazy sons to his bed. "My children," he said, "I have hidden a treasure in the vineyard. Dig, and you will find it."

After his death the sons took spades and dug up every corner of the vineyard, turning the soil again and again. They found no gold, no silver, not even a single coin. They were tired and disappointed.

But that autumn, because the earth had been turned so well, the vines gave the richest harvest anyone in the village had ever seen. The sons sold the grapes and became wealthy.

Only then did they understand their father''s lesson. The treasure had never been buried. It was the work itself.', 0, 0);
INSERT INTO tss VALUES (11, 'The Little Candle', 'Even a small light can chase away the dark.', 'In an old temple stood a tall row of grand candles and, at the end, one small, plain candle. When night fell, the great candles grumbled. "The darkness is too deep. What use is our little light against all of it?" One by one they refused to burn.

The small candle thought differently. "I cannot light the whole temple," it said, "but I can light the space around me." So it burned steadily.

A traveller who had lost his way saw its glow through the window. He came inside, took the small candle and used its flame to light all the others. Soon the whole temple shone.

Never think your light is too small to matter. One flame is enough to start a thousand more.', 0, 0);
INSERT INTO tss VALUES (12, 'One More Step', 'Success is often just one more step beyond the point of giving up.', 'A climber set out to reach the top of a high mountain. The path was steep, the wind was cold, and fog hid the summit. After many hours his legs shook and his spirit sank.

"I will never make it," he thought. "It must still be far away." He turned back and walked down, disappointed.

Later, a guide told him the truth. When he had turned around, he was less than a hundred steps from the top. The fog had simply hidden how close he was.

Many people give up when they are closest to success, because they cannot see how near they are. When everything in you wants to quit, try one more step, and then one more. The summit may be just beyond the fog.', 0, 0);
